/*
 * Vector subclass carrying an extra public array of internet addresses.
 */
package ssdp;

import java.net.InetAddress;
import java.util.Vector;

public final class InetAddressArrayList extends Vector {

    public InetAddress[] addresses;
}
