/*
 * Runnable that opens one of two permission screens for an activity, chosen by typeId: 0 opens a
 * settings screen through AdHelper.startSettingsActivity, and any other value shows the common
 * guide dialog.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.core.MainThread2;
import app.util.DeviceUtils;

public final class GuideDialogRunnable implements Runnable {
    public final int typeId;
    public final Activity activity;

    public GuideDialogRunnable(Activity activity, int typeId) {
        this.typeId = typeId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (typeId) {
            default:
                // Guide type 81 is used unless the package named in the check below is installed,
                // which switches it to 80.
                int guideType = 81;
                if (DeviceUtils.isAppInstalled(MainThread2.application, "com.samsung.android.lool")) {
                    guideType = 80;
                }
                CommonGuideDialogActivity.startWithGuideType(guideType, activity);
                break;
            case 0:
                AdHelper.startSettingsActivity(activity, 0, true);
                break;
        }
    }

}
