/*
 * One static call that asks the system for the notification permission through ActivityCompat, and
 * does nothing on older releases.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Asks the user for the permission to post notifications (Android 13 and later; earlier versions
 * grant it with the install).
 */
public final class PermissionHelper {
    /**
     * The answer reaches the activity's permission result callback under this request code, 48.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 48;

    public static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE_POST_NOTIFICATIONS);
        }
    }
}
