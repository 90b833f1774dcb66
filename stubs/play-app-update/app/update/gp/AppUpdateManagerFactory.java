// Stands in for Play In-App Update (com.google.android.play.core.appupdate), under the names the app calls it by; not served.
package app.update.gp;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    /**
     * The context is ignored here.
     */
    public static BreakInCapture create(Context context) {
        return new BreakInCapture();
    }
}
