/*
 * An activity that only shows a tip dialog on how to enable the camera permission, and then
 * closes. initContent shows CameraPermissionTipDialog under a fixed tag, and the dialog finishes
 * its host activity both from the "got it" button and from onDismiss.
 */
package clean.lib.applock.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.base2.BaseContentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class EnableCameraPermissionTipDialogActivity extends BaseContentActivity {

    public static class CameraPermissionTipDialog extends BaseDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_how_to_do);
            builder.setMessage(R.string.dialog_message_enable_camera_permission);
            builder.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // getActivity() can be null once the fragment is detached, hence the check
                    // before finish().
                    Activity activity = CameraPermissionTipDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

    }

    @Override
    public final void initContent() {
        new CameraPermissionTipDialog().showSafely(this, "EnableCameraPermissionTipDialogFragment");
    }
}
