/*
 * openSettings starts this app's details screen and only then the guide dialog of the given type;
 * openGuide alone shows the dialog without changing screens.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.core.Logger2;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

/**
 * Guide helper of the overlay and app settings guides: it opens a screen and the guide dialog of
 * the given guide type over it.
 */
public final class AppLockRepository extends PermissionStatusChecker {
    public static final Logger2 LOG = Logger2.forClass(AppLockRepository.class);

    /**
     * Shows the guide dialog of the given type.
     */
    public static void openGuide(Activity activity, int guideType) {
        CommonGuideDialogActivity.startWithGuideType(guideType, activity);
    }

    /**
     * Opens this app's settings page, then the guide dialog of the given type over it.
     */
    public static void openSettings(Activity activity, int guideType) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // If starting the settings screen fails for any reason, the error is logged and no guide
        // appears, since it would describe a screen that never opened.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.error("Cannot open the app settings", e);
            return;
        }
        openGuide(activity, guideType);
    }
}
