/*
 * A single static opener that sends the permission-management intent with this app's package as an
 * extra.
 */
package app.permissionguide;

import android.app.Activity;
import android.content.Intent;

import app.core.Logger2;

/**
 * Guides the user through the app's permission settings.
 */
public final class PermissionSettingsGuide {
    public static final Logger2 logger = Logger2.forClass(PermissionSettingsGuide.class);

    /** Opens the system screen of this app's permissions; throws when the device has none. */
    public static void openSettings(Activity activity) {
        // The action and extra names are raw strings; the package extra tells the screen which app
        // to show.
        Intent intent = new Intent("android.intent.action.MANAGE_APP_PERMISSIONS");
        intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
        activity.startActivity(intent);
    }
}
