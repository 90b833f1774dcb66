/*
 * Hosts a single non-cancelable guide dialog and finishes its activity when the dialog is
 * dismissed. onCreateDialog fills one format string with the app name from the PermissionManager
 * singleton and passes it as HTML to the shared dialog builder. The title is a picture rather than
 * a title layout.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.base2.BaseContentActivity;
import app.permission.guide.AppInfoProvider;
import app.permission.guide.PermissionManager;

import fileexplorer.filemanager.ds.R;

public class MiuiAntiKilledGuideDialogActivity extends BaseContentActivity {
    @Override
    public final void initContent() {
        MiuiAntiKilledGuideDialogFragment f = new MiuiAntiKilledGuideDialogFragment();
        // Turning off cancel means the dialog cannot be dismissed by back or an outside tap, only
        // through its own button.
        f.setCancelable(false);
        f.showSafely(this, "HowToDoDialogFragment");
    }

    public static class MiuiAntiKilledGuideDialogFragment extends BaseDialogFragment.ThinkDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            AppInfoProvider appInfoProvider = permissionManager.getAppInfoProvider();
            String appName = appInfoProvider.getAppName();

            String content = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, appName);
            Context context = getContext();
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
            // AppCompatResources loads the title picture and can also inflate vector drawables on
            // platform versions that lack native vector support.
            builder.titleImage = AppCompatResources.getDrawable(context, R.drawable.img_miui_anti_kill);
            builder.dialogStyle = BaseDialogFragment.DialogStyle.BIG;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            // Any markup inside the formatted resource string is rendered by Html.fromHtml, not
            // shown as literal tags.
            builder.message = Html.fromHtml(content);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // After detachment getActivity is null, so finishing is skipped rather than failing.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
