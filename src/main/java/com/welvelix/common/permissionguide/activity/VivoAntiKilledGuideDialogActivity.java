/*
 * Hosts a single how-to dialog that cannot be cancelled. It explains how to keep the app running
 * and closes the host activity when dismissed. The activity's only content is that dialog, so the
 * screen lives exactly as long as the dialog does. The dialog builds its message from two string
 * resources and uses a custom title layout bound through the app info provider.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import app.base2.BaseContentActivity;
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;
import app.diary.handlers.MultiPurposeListener;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class VivoAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        VivoHowToDialogFragment dialog = new VivoHowToDialogFragment();
        // Back and outside taps do not dismiss the dialog, so the button is the only way to reach
        // onDismiss and close the activity.
        dialog.setCancelable(false);
        dialog.showSafely(this, "HowToDoDialogFragment");
    }

    public static class VivoHowToDialogFragment extends BaseDialogFragment.ThinkDialogFragment {
        public static final int DEFAULT_ID;

        static {
            DEFAULT_ID = 0;
        }

        public VivoHowToDialogFragment() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfoProvider appInfoProvider = PermissionManager.getInstance().getAppInfoProvider();
            // The two lines are joined with an HTML break because the text goes through
            // Html.fromHtml, where a plain newline would collapse into a space.
            String message = this.getString(R.string.dialog_msg_vivo_how_to_anti_killed_1) + "<br>" + this.getString(R.string.dialog_msg_vivo_how_to_anti_killed_2);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            MultiPurposeListener binder = new MultiPurposeListener(appInfoProvider, 1);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_vivo;
            builder.titleViewCallback = binder;
            builder.dialogStyle = BaseDialogFragment.DialogStyle.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            // No click listener is attached to the button. Pressing it only dismisses the dialog,
            // and onDismiss then closes the activity.
            builder.setPositiveButton(R.string.got_it, (DialogInterface.OnClickListener) null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached. In that case there is no host
            // left to finish.
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.finish();
            }

        }
    }
}
