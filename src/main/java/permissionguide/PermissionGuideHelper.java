/*
 * Sends the user to the system overlay permission screen for this app and can schedule a guide on
 * the main thread.
 */
package permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.permission.guide.OverlayGuideRunnable;

/**
 * The guide of the overlay permission (permission type 1, showing on top of other apps).
 */
public final class PermissionGuideHelper {

    /**
     * Opens this app's overlay settings page. With showGuide the animated guide follows 500 ms
     * later, so it comes up over the settings page.
     */
    public static void showGuide(boolean showGuide, Activity activity) {
        // The package: URI points the settings screen at this app rather than at the list of all
        // apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        if (showGuide) {
            // Posting to the main looper runs the guide on the UI thread even when showGuide is
            // called from another thread; the 1 is the overlay type named in the class comment.
            new Handler(Looper.getMainLooper()).postDelayed(new OverlayGuideRunnable(activity, 1), 500);
        }
    }
}
