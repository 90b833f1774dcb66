/*
 * A Consumer that takes the runtime permission outcome and passes it to the chrome client's
 * pending geolocation callback, for the stored origin.
 */
package app.titlebar;

import android.webkit.GeolocationPermissions;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

/**
 * Answers the page's location request with the outcome of the runtime location permission; a
 * grant is kept for the origin.
 */
public final class GeolocationPermissionResultCallback implements Consumer<Boolean> {
    public final ThWebView.ChromeClient chromeClient;
    public final String origin;

    public GeolocationPermissionResultCallback(ThWebView.ChromeClient chromeClient, String origin) {
        this.chromeClient = chromeClient;
        this.origin = origin;
    }

    @Override
    public void accept(Boolean granted) {
        GeolocationPermissions.Callback callback = chromeClient.geolocationCallback;
        if (callback == null) {
            return;
        }
        // Cleared before the callback is invoked, so a second outcome finds null and returns; each
        // page request is answered at most once.
        chromeClient.geolocationCallback = null;
        // The second argument allows the origin and the third asks WebView to remember the choice.
        // Passing granted for both means a grant is remembered and a denial is not.
        callback.invoke(origin, granted, granted);
    }
}
