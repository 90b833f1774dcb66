/*
 * Discovers UPnP root devices over SSDP. search clears earlier results, starts an SsdpListener on
 * its own thread with this handler attached, sends one M-SEARCH and then waits, while
 * onRootDevicePacket records one description location per device. onRootDevicePacket can run while
 * search is running, so every access to locations is synchronized on the map itself. After the
 * wait, the socket is closed and each recorded location is loaded as a DlnaDevice.
 */
package control;

import debug.DebugLog;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ssdp.SsdpListener;
import ssdp.SsdpPacket;
import ssdp.SsdpResponseExt;

import upnp.DlnaDevice;

/**
 * Sends an SSDP M-SEARCH for root devices and collects the description locations of the answers,
 * one per device (keyed by the UUID part of the USN).
 */
public final class DeviceSearchHandler {
    /**
     * Where M-SEARCH is sent. Set through the system properties dlna.ssdp.host and dlna.ssdp.port;
     * the default is this machine, so no search leaves it unless a setting says so.
     */
    public static String ssdpHost = System.getProperty("dlna.ssdp.host", "127.0.0.1");
    public static int ssdpPort = Integer.getInteger("dlna.ssdp.port", 1900);

    public final SearchResponseListenerList searchResponseListeners = new SearchResponseListenerList();
    public final Map<String, String> locations = new LinkedHashMap<>();

    public final void onRootDevicePacket(SsdpPacket packet) {
        SsdpResponseExt response = new SsdpResponseExt();
        response.parse(packet.getPayload());
        String location = response.getHeader("LOCATION");
        String usn = response.getHeader("USN");
        if (location == null || usn == null) {
            return;
        }
        // The key is the USN up to "::", so "uuid:x::upnp:rootdevice" becomes "uuid:x"; a USN
        // without "::", or one that starts with it, is used whole. A later answer from the same
        // device replaces its location but keeps its place in insertion order.
        int end = usn.indexOf("::");
        synchronized (locations) {
            locations.put(end > 0 ? usn.substring(0, end) : usn, location);
        }
    }

    /**
     * Searches for waitMillis and returns the devices whose descriptions could be read.
     */
    public final ArrayList<DlnaDevice> search(int waitMillis) {
        synchronized (locations) {
            locations.clear();
        }
        SsdpListener listener = new SsdpListener();
        listener.searchListener = this;
        // MX is the wait in whole seconds, at least 1: 3000 ms gives 3, and 500 ms gives 1.
        String request = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + ssdpHost + ":" + ssdpPort + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + Math.max(1, waitMillis / 1000) + "\r\n"
                + "ST: upnp:rootdevice\r\n\r\n";
        try {
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            listener.thread = new Thread(listener, "SsdpListener");
            listener.thread.start();
            listener.socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ssdpHost), ssdpPort));
            Thread.sleep(waitMillis);
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            // This runs even when sending fails, so the socket is always closed and the listener's
            // thread field cleared before the results are read.
            listener.thread = null;
            listener.closeSocket();
        }
        ArrayList<DlnaDevice> devices = new ArrayList<>();
        ArrayList<String> found;
        // The locations are copied under the lock and loaded outside it, so the lock is not held
        // while each description is read.
        synchronized (locations) {
            found = new ArrayList<>(locations.values());
        }
        for (String location : found) {
            try {
                devices.add(DlnaDevice.load(location));
            } catch (Exception e) {
                // A device whose description cannot be read is logged and left out; the other
                // devices are still returned.
                DebugLog.logError("Cannot read device at " + location, e);
            }
        }
        return devices;
    }
}
