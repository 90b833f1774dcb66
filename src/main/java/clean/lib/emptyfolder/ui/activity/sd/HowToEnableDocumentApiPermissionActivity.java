/*
 * Runs an activity whose only job is to host a dialog that explains how to make the SD card
 * writable. The dialog uses a guide image chosen for the device's system UI and a message that
 * includes the app name. The dialog cannot be cancelled, and when it closes, onDismiss finishes
 * the activity, so the activity ends together with the dialog.
 */
package clean.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog.lifecycle.ThinkActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import device.rom.EmuiRom;
import device.rom.OppoRom;
import device.rom.SamsungRom;

import fileexplorer.filemanager.ds.R;

public class HowToEnableDocumentApiPermissionActivity extends ThinkActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start. After a recreation, the fragment manager
        // restores the dialog that is already there, so adding it again would show a second copy.
        if (savedInstanceState == null) {
            RequestSdcardPermissionDialogFragment requestSdcardPermissionDialogFragment = new RequestSdcardPermissionDialogFragment();
            Bundle arguments = new Bundle();
            requestSdcardPermissionDialogFragment.setArguments(arguments);
            // Together with dialog.setCancelable(false) below, this keeps back presses and outside
            // touches from closing the dialog.
            requestSdcardPermissionDialogFragment.setCancelable(false);
            requestSdcardPermissionDialogFragment
                    .show(getSupportFragmentManager(), "RequestSdcardPermissionDialogFragment");
        }
    }

    public static class RequestSdcardPermissionDialogFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.positiveButtonText = getString(R.string.got_it);
            // No listener is set, so pressing the button runs no code of its own here.
            builder.positiveButtonClickListener = null;
            builder.setPositiveButton(builder.positiveButtonText, builder.positiveButtonClickListener);
            View contentView = View.inflate(getActivity(), R.layout.dialog_grant_sdcard_write_permission, null);
            // Pick the guide image matching the device's system UI
            ((ImageView) contentView.findViewById(R.id.iv_image)).setImageResource(EmuiRom.isEmui() ? R.drawable.img_sdcard_grant_permission_emui_v5_en
                    : OppoRom.isOppo() ? R.drawable.img_sdcard_grant_permission_oppo_v3_1_en
                    : SamsungRom.isSamsung() ? R.drawable.img_sdcard_grant_permission_samsung_v7_0_en
                    : R.drawable.img_sdcard_grant_permission_v7_0_en);
            ((TextView) contentView.findViewById(R.id.tv_message))
                    .setText(getString(R.string.msg_request_sdcard_permission,
                            getString(com.bytedance.R.string.app_name)));
            builder.customView = contentView;
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            return dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
