/*
 * Empty abstract base that implements UsbFile and adds no members.
 */
package usb.fat;

public abstract class AbstractUsbFile implements UsbFile {}
