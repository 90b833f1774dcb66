/*
 * Builds the cloud scan client for the international region using the application context. The
 * client gets a handler on the main looper and an endpoint looked up for that region. Connection
 * and socket timeouts are set to 7000 ms and 10000 ms. The SDK's shared preferences are then wiped
 * and rewritten so they keep only the stored expiry plus this region and these timeouts. The
 * static LOG is shared with both scan listeners.
 */
package app.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cloudscan.ScanClient;

import com.trustlook.sdk.data.dxCNPHof_2;

import app.core.Logger2;

public final class CloudScanner extends AbstractScanTask {

    public final ScanClient client;

    public static final Logger2 LOG = Logger2.forClass(CloudScanner.class);

    public CloudScanner(Context context) {
        // Sets type 0 and stores the application context as payload, which the listeners later
        // cast back to Context.
        super(context);

        final Context applicationContext = ((Context) this.payload).getApplicationContext();
        // callerName is static, so every ScanClient sees the value set by the most recently
        // constructed scanner.
        ScanClient.callerName = this.payload.getClass().getSimpleName();

        // Region is INTL
        dxCNPHof_2 region = dxCNPHof_2.INTL;
        ScanClient client = new ScanClient();
        client.state = 0;
        client.counter = 0;
        client.canceled = false;
        client.handler = new ScanClient.MainHandler(client, Looper.getMainLooper());
        client.context = applicationContext;
        client.region = region;
        client.endpoint = (String) client.endpoints.get(region);

        client.connectionTimeout = 7000;

        client.socketTimeout = 10000;

        // Reset the SDK's stored settings, keeping only the expiry
        long expire = applicationContext.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0)
                .getLong("key_expire", 0L);
        SharedPreferences.Editor clearEditor = applicationContext
                .getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0).edit();
        // Each commit writes synchronously, so the clear is finished before the following edits
        // are written.
        clearEditor.clear();
        clearEditor.commit();
        SharedPreferences.Editor expireEditor = applicationContext
                .getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0).edit();
        expireEditor.putLong("key_expire", expire);
        expireEditor.commit();
        SharedPreferences.Editor regionEditor = applicationContext
                .getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0).edit();
        regionEditor.putInt("client_region", 0);
        regionEditor.commit();
        SharedPreferences.Editor connectionEditor = applicationContext
                .getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0).edit();
        // These persisted timeouts repeat the values assigned to the client above, so both places
        // agree.
        connectionEditor.putInt("client_connection_timeout", 7000);
        connectionEditor.commit();
        SharedPreferences.Editor socketEditor = applicationContext
                .getSharedPreferences("trustlook_cloudscan_sdk_shared_pref", 0).edit();
        socketEditor.putInt("client_socket_timeout", 10000);
        socketEditor.commit();

        this.client = client;
    }
}
