/*
 * Runnable for an activity: typeId 0 calls AdHelper.requestAllFilesAccess with 0 and true, and any
 * other value opens the animated enable-guide dialog.
 */
package app.permission.guide;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import fileexplorer.filemanager.ds.R;

public final class OverlayGuideRunnable implements Runnable {
    public final int typeId;
    public final Activity activity;

    public OverlayGuideRunnable(Activity activity, int typeId) {
        this.typeId = typeId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (typeId) {
            case 0:
                AdHelper.requestAllFilesAccess(activity, 0, true);
                break;
            default:
                // The dialog pairs a generic single-option message with the
                // text_show_top_of_other_apps label as the item to turn on.
                CommonAnimGuideEnableDialogActivity.start(activity, false,
                        activity.getString(R.string.dialog_msg_single_option_enable),
                        activity.getString(R.string.text_show_top_of_other_apps));
                break;
        }
    }

}
