/*
 * Shows a non-cancelable how-to dialog in a host activity and ends that activity once the dialog
 * is dismissed. initContent builds the fragment and shows it. onCreateDialog reads the app name
 * from the PermissionManager singleton, puts it into two format strings and gives the parsed HTML,
 * a custom title layout and its callback to the shared dialog builder. Because dismissal finishes
 * the activity, the activity stays open only as long as the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.base2.BaseContentActivity;
import app.diary.handlers.MultiPurposeListener;
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;

import fileexplorer.filemanager.ds.R;

public class MeizuAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        MeizuAntiKilledGuideDialogFragment f = new MeizuAntiKilledGuideDialogFragment();
        // With cancelling off, back presses and outside taps cannot dismiss the dialog, so closing
        // is left to the dialog's button.
        f.setCancelable(false);
        f.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MeizuAntiKilledGuideDialogFragment extends BaseDialogFragment {

        public static final int DEFAULT_FLAGS = 0;

        public MeizuAntiKilledGuideDialogFragment() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            AppInfoProvider appInfoProvider = PermissionManager.getInstance().getAppInfoProvider();
            String appName = appInfoProvider.getAppName();

            // Each resource gets the app name as its format argument, and the "<br>" works as a
            // line break only because Html.fromHtml parses the joined string below.
            String content = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName) + "<br>"
                    + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_meizu;
            builder.titleViewCallback = new MultiPurposeListener(appInfoProvider, 21);
            builder.dialogStyle = BaseDialogFragment.DialogStyle.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(content);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity returns null once the fragment is detached, so the check skips finishing
            // in that case instead of dereferencing null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
