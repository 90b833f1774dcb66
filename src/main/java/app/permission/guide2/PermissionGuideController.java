/*
 * An instance method opens this app's details page; a failure to start it is logged and swallowed,
 * and no guide dialog is launched from here.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.core.Logger2;

/**
 * Permission guide helper that opens this app's settings page, where the guide dialog shown over
 * it tells the user what to switch on.
 */
public final class PermissionGuideController extends PermissionStatusChecker {
    public static final Logger2 LOGGER = Logger2.forClass(PermissionGuideController.class);

    public void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Catching Exception keeps a missing settings screen from crashing the caller.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LOGGER.error("Cannot open the app settings", e);
        }
    }
}
