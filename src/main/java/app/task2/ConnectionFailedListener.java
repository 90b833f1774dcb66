/*
 * Passes each Google API client connection failure, with its ConnectionResult, straight to e6.a.
 */
package app.task2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.e6;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        e6.a(result);
    }
}
