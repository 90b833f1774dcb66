/*
 * Reads the active network from the connectivity service each time it is asked and maps it to one
 * of five type constants. Listener is the interface for being told of type changes.
 */
package mediautil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Reports the type of the network the device is on, for media playback decisions. */
public final class NetworkTypeMonitor {
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_OFFLINE = 1;
    public static final int NETWORK_TYPE_WIFI = 2;
    public static final int NETWORK_TYPE_CELLULAR = 3;
    public static final int NETWORK_TYPE_ETHERNET = 4;

    public final Context context;

    public NetworkTypeMonitor(Context context) {
        // Only the application context is kept, so the monitor never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    /** The current network type, one of the NETWORK_TYPE_ values. */
    public int currentNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // No connectivity service at all gives unknown, while a service with no connected
            // network gives offline.
            return cm == null ? NETWORK_TYPE_UNKNOWN : NETWORK_TYPE_OFFLINE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_TYPE_CELLULAR;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_TYPE_ETHERNET;
            // Any other transport, such as Bluetooth or VPN, counts as unknown.
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
