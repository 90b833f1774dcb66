/*
 * Shows a non-cancelable guide dialog and finishes the host activity once the dialog is dismissed.
 * onCreateDialog joins two fixed HTML paragraphs and hands them to the shared dialog builder with
 * a custom title layout. The info provider from the PermissionManager singleton goes only to the
 * title callback; no app name is read here. The fragment is created and shown from initContent.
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
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;
import app.diary.handlers.MultiPurposeListener;

import fileexplorer.filemanager.ds.R;

public class OnePlusAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        OnePlusAntiKilledGuideDialogFragment f = new OnePlusAntiKilledGuideDialogFragment();
        // Cancelling is disabled, so back and outside taps leave the dialog open and only its
        // button closes it.
        f.setCancelable(false);
        f.showSafely(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledGuideDialogFragment extends BaseDialogFragment.ThinkDialogFragment {

        public static final int DEFAULT_FLAGS = 0;

        public OnePlusAntiKilledGuideDialogFragment() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            AppInfoProvider appInfoProvider = permissionManager.getAppInfoProvider();

            // Neither resource receives a format argument here; the "<br>" splits them into two
            // lines after Html.fromHtml parses the result.
            String content = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1) + "<br>"
                    + getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            // The info provider is used only by this callback, which is built with the argument
            // 28.
            MultiPurposeListener titleViewCallback = new MultiPurposeListener(appInfoProvider, 28);
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_oneplus;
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

            // getActivity is null after the fragment detaches, so finishing is skipped instead of
            // throwing.
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
