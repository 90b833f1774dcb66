/*
 * Vector subclass that also holds a public array of internet addresses.
 */
package ssdp;

import java.net.InetAddress;
import java.util.Vector;

public final class InetAddressList extends Vector {
    public InetAddress[] addresses;
}
