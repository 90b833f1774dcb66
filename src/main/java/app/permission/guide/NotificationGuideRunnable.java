/*
 * Runnable that sends the user toward notification access for an activity: typeId 0 jumps straight
 * to the system notification settings, and any other value shows the animated enable-guide dialog
 * instead.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import analytics.Analytics;

import fileexplorer.filemanager.ds.R;

public final class NotificationGuideRunnable implements Runnable {
    public final int typeId;
    public final Activity activity;

    public NotificationGuideRunnable(Activity activity, int typeId) {
        this.typeId = typeId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (typeId) {
            case 0:
                // A failed jump is caught so the caller keeps running; it is reported both as an
                // analytics event and as a logged error.
                try {
                    AdHelper.openNotificationSettings(activity);
                } catch (Exception e) {
                    Analytics.getInstance().logEvent("jump_to_notification_permission_failed", null);
                    AdHelper.logger.error("Jump to bind notification permission activity failed", e);
                }
                break;
            default:
                // The message resource is formatted with the app name, and the same app name is
                // passed again as the item the user should enable.
                CommonAnimGuideEnableDialogActivity.start(activity, false,
                        activity.getString(R.string.dialog_msg_find_and_enable,
                                activity.getString(com.bytedance.R.string.app_name)),
                        activity.getString(com.bytedance.R.string.app_name));
                break;
        }

    }

}
