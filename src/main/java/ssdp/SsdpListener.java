package ssdp;

import control.DeviceSearchHandler;
import control.SearchResponseListenerList;
import debug.DebugLog;
import search.SearchResponseListener;

import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class SsdpListener implements Runnable {

    // The socket used to receive packets
    public DatagramSocket socket = null;

    // The thread running the receive loop
    public Thread thread;

    // The registered search response handler
    public DeviceSearchHandler searchListener;

    // The address to listen to
    public String address = "";

    /**
     * Constructor for this UPnP object
     */
    public SsdpListener()	{
        super();

        // Close the current socket, if any
        closeSocket();

        // Open a new socket for receiving packets
        try {socket = new DatagramSocket();}
        catch (Exception exp) {DebugLog.logException(exp);}

        thread = null;
        searchListener = null;
    }
    /**
     * Finalizer for this UPnP object; used to clean up the socket.
     */
    @Override public final void finalize() {
        // Close the current socket, if any
        closeSocket();
    }

    /**
     * Closes the socket used for receiving packets.
     */
    public final void closeSocket() {
        if (socket != null) {
            try   {
                socket.close();
                // The field is cleared only when close() succeeds.
                socket = null;
            }
            catch (Exception exp)   {
                DebugLog.logException(exp);
            }
        }
    }

    /**
     * Binds the socket to the given address and port.
     */
    public SsdpListener(String address, int port) throws BindException {
        // Close the current socket, if any
        closeSocket();

        // Create the new socket
        try	{
            InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName(address),port);
            socket = new DatagramSocket(addr);
        }
        catch (BindException bexp) {
            // Let the caller know that binding failed
            DebugLog.logException(bexp);
            // Rethrown so callers can tell a bind failure from other errors, which are only
            // logged.
            throw bexp;
        }
        catch (Exception exp) {
            // On other failures socket stays null and address stays empty.
            DebugLog.logException(exp);
            thread = null;
            searchListener = null;
            return;
        }

        // Set the other settings
        this.address = address;
        thread = null;
        searchListener = null;
    }

    /**
     * Receive loop: reads packets until receiving fails or the thread is replaced,
     * and notifies the search response listeners.
     */
    @Override
    public final void run() {
        // Local variables
        final Thread curThread = Thread.currentThread();
        // Captured once, so replacing searchListener later does not affect a running loop.
        final DeviceSearchHandler curListener = searchListener;
        SsdpPacket packet;
        int nListeners=0;

        // Ends once thread is set to another thread or null. The check runs only between receives,
        // so a blocked receive ends only when the socket is closed.
        while (thread == curThread){
            Thread.yield();
            // A fresh buffer for each packet, so packets given to listeners are not overwritten.
            // Datagrams over 1024 bytes are truncated.
            byte receiveData[] = new byte[1024];
            packet = new SsdpPacket(receiveData);
            if (socket == null) break; // no socket was opened, so there is nothing to receive
            // A non-empty constructor address wins; otherwise the socket's local address is used.
            if ( address.length() > 0 ) {
                packet.address = address;
            } else {
                packet.address = socket.getLocalAddress().getHostAddress();
            }
            try {
                socket.receive(packet.packet);
                // The timestamp is set only after a successful receive.
                packet.timestamp = System.currentTimeMillis(); // received
            } catch (Exception e) {
                // Also reached when the socket has been closed
                packet=null;
            }
            if (packet == null) break; // stop looping when there are no more packets to be had

            if (curListener != null) {
                try{
                    if (packet.isRootDevice()) {
                        curListener.onRootDevicePacket(packet);
                    }

                    // Read for every packet, so listeners added later are seen from the next
                    // packet on.
                    final SearchResponseListenerList listeners = curListener.searchResponseListeners;
                    nListeners = listeners.size();
                    for(int i = 0; i < nListeners; i++ ) {
                        final SearchResponseListener listener = (SearchResponseListener) listeners.get(i);
                        // One failing listener does not stop the others from being called.
                        try {listener.onSearchResponse();}
                        catch (Exception exp){DebugLog.logError("SearchResponseListener returned an error:",exp);}
                    }
                } catch( Exception e ){
                    // Keep the receive loop running on errors
                    e.printStackTrace();
                }
            }
        }
    }
}
