/*
 * Declares an empty interface with no methods or constants.
 */
package usb.fat;

public interface FileSystemMarker {
}
