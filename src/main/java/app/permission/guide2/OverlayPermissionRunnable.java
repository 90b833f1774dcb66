/*
 * Opens one of two permission screens for this app and then shows an in-app guide over it,
 * choosing by actionId. Action 0 handles overlay permission. Before API 28 it opens the
 * repository's own guide (type 32) instead. From API 28 on, it opens the system overlay settings
 * for this package and then guide type 4, and it falls back to guide 32 if that launch throws. Any
 * other action opens the app's details settings page and then guide type 37.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.core.Logger2;
import app.permission.guide.AdHelper;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public final class OverlayPermissionRunnable implements Runnable {
    /**
     * 0 selects the overlay branch; every other value, including negative ones, selects the
     * app-details branch.
     */
    public final int actionId;
    public final AppLockRepository guideHelper;
    public final Activity activity;

    /**
     * The FragmentActivity is stored as a plain Activity, since nothing here needs fragment
     * support.
     */
    public OverlayPermissionRunnable(AppLockRepository guideHelper, FragmentActivity activity, int actionId) {
        this.actionId = actionId;
        this.guideHelper = guideHelper;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppLockRepository guideHelper = this.guideHelper;
        Activity activity = this.activity;
        switch (this.actionId) {
            case 0:
                // On SDK_INT 27 and below the settings intent is skipped entirely.
                if (Build.VERSION.SDK_INT < 28) {
                    guideHelper.getClass();
                    AppLockRepository.openGuide(activity, 32);
                    return;
                }
                guideHelper.getClass();
                Logger2 logger = AdHelper.logger;
                // If starting the settings screen fails, the code falls back to guide 32 and skips
                // guide 4, so only one guide opens.
                try {
                    Uri parse = Uri.parse("package:" + activity.getPackageName());
                    startActivitySafely(
                            activity,
                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, parse));
                } catch (Exception e) {
                    logger.error(null, e);
                    guideHelper.getClass();
                    AppLockRepository.openGuide(activity, 32);
                    return;
                }
                // Reached only when the settings launch returned normally.
                CommonGuideDialogActivity.startWithGuideType(4, activity);
                return;
            default:
                guideHelper.getClass();
                // Uri.fromParts builds the same "package:" plus package-name form that case 0
                // parses by hand.
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                startActivitySafely(activity, intent);
                // The guide starts right after the launch, with no delay and no catch, so an
                // exception from the launch reaches the caller before the guide.
                CommonGuideDialogActivity.startWithGuideType(37, activity);
                return;
        }
    }

    // Logs the call and skips it when there is no intent to start.
    public static void startActivitySafely(Activity activity, Intent intent) {
        // Same log-then-null-check as the copy in GuideActionRunnable.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
