/*
 * Shows a non-cancelable guide dialog whose second paragraph depends on the platform version, and
 * finishes the host activity when the dialog is dismissed. onCreateDialog takes the app name from
 * the PermissionManager singleton, builds two HTML paragraphs and passes them to the shared dialog
 * builder with a custom title layout and callback. Closing the dialog ends the activity, so it
 * cannot outlive the dialog.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.base2.BaseContentActivity;
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;

import fileexplorer.filemanager.ds.R;

public class OppoAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        OppoAntiKilledGuideDialogFragment f = new OppoAntiKilledGuideDialogFragment();
        f.setCancelable(false);
        // Non-cancelable, so neither back nor an outside tap closes the dialog; its button does.
        f.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OppoAntiKilledGuideDialogFragment extends BaseDialogFragment.ThinkDialogFragment<OppoAntiKilledGuideDialogActivity> {

        public static final int DEFAULT_FLAGS = 0;

        public OppoAntiKilledGuideDialogFragment() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            AppInfoProvider appInfoProvider = permissionManager.getAppInfoProvider();
            String appName = appInfoProvider.getAppName();

            // The second paragraph is chosen by API level. A device on API 25 gets the _2_1 text,
            // and one on API 26 or newer gets _2_2. Both texts, like the first, take the app name
            // as their format argument.
            String content = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName) + "<br>"
                + (Build.VERSION.SDK_INT < 26
                    ? getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_1, appName)
                    : getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            // MultiPurposeListener is written with its full package name because this file does
            // not import it. It gets the info provider and the argument 28.
            app.diary.handlers.MultiPurposeListener titleViewCallback = new app.diary.handlers.MultiPurposeListener(appInfoProvider, 28);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_oppo;
            builder.titleViewCallback = titleViewCallback;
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
            // The null check covers a fragment that has already detached, where getActivity
            // returns null.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
