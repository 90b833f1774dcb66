/*
 * Hosts a non-cancelable dialog with steps that keep the app from being killed in the background.
 * The fragment joins two string resources with an HTML line break and renders the result as the
 * message. It also sets a custom title layout together with a MultiPurposeListener built from the
 * app info provider as that title's view callback. Dismissing the dialog finishes this activity.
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

public class HuaweiAntiKilledGuideDialogActivity extends BaseContentActivity {

    @Override
    public final void initContent() {
        AntiKilledGuideDialogFragment fragment = new AntiKilledGuideDialogFragment();
        // Cancelable is false, so back presses and touches outside the dialog leave it open.
        fragment.setCancelable(false);
        fragment.showSafely(this, "HowToDoDialogFragment");
    }

    public static class AntiKilledGuideDialogFragment extends BaseDialogFragment {

        public static final int NO_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            AppInfoProvider appInfoProvider = permissionManager.getAppInfoProvider();
            // The literal <br> puts the two steps on separate lines once Html.fromHtml renders the
            // text.
            String message = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_huawei_how_to_anti_killed_2);
            DialogBuilder builder = new DialogBuilder(getContext());
            MultiPurposeListener binder = new MultiPurposeListener(appInfoProvider, 0);
            // The custom title layout and its callback are set together; the callback receives the
            // app info provider fetched above.
            builder.titleLayoutResId = R.layout.dialog_title_anti_killed_huawei;
            builder.titleViewCallback = binder;
            builder.dialogStyle = BaseDialogFragment.DialogStyle.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // The activity exists only to host this dialog, so it finishes when the dialog is
            // dismissed, provided the fragment is still attached.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
