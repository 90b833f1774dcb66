/*
 * Opens Android's system settings screens for this app.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system settings screens of this app.
 */
public final class AppSettings {
    /** Opens the system details screen of this app. */
    public static void openAppDetails(Activity activity) {
        // A "package:" Uri holding this app's package name makes the details screen show this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
