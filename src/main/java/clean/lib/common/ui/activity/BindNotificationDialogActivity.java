/*
 * Hosts a non-cancelable dialog asking the user to grant a notification-related permission.
 * Pressing grant logs an event, hands the activity to a type-5 guide request, pauses ads for 60
 * seconds and sets isWaitingForPermission. The next onResume reads that flag, checks the grant,
 * reports it, and finishes the activity only on success. Any dismissal of the dialog also finishes
 * the activity.
 */
package clean.lib.common.ui.activity;

import app.main.DebugFlags;

import app.base2.BaseContentActivity;

import app.core.MainThread2;

import app.permission.guide.PermissionManager;

import analytics.Analytics;

import com.velvotra.core.AdManager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

public class BindNotificationDialogActivity extends BaseContentActivity {

    @Override
    public final void initContent() {
        BindNotificationDialogFragment fragment = new BindNotificationDialogFragment();
        fragment.setCancelable(false);
        fragment.showSafely(this, "BindNotificationDialogFragment");
    }

    public static class BindNotificationDialogFragment extends BaseDialogFragment.ThinkDialogFragment<BindNotificationDialogActivity> {
        public static final int REQUEST_CODE = 0;

        public boolean isWaitingForPermission = false;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_bind_notification);
            builder.setMessage(R.string.dialog_msg_bind_notification);
            // The null listener here, plus the click listener set on the button in onShow, keeps
            // the dialog open after grant is pressed, because that listener replaces the one that
            // would dismiss it.
            builder.setPositiveButton(R.string.grant, null);
            builder.setNegativeButton(R.string.not_now, new BindNotificationCancelListener());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(DialogInterface dialogInterface) {
                    // Buttons exist only once the dialog is shown, which is why the listener is
                    // attached in onShow rather than at build time.
                    View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setOnClickListener(confirmClickListener);
                    }
                }
            });
            return dialog;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // Closing the dialog by any route, including the not-now button, ends the host
            // activity.
            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        public final View.OnClickListener confirmClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = getActivity();

                Analytics.getInstance().logEvent("click_bind_notification_confirmed", null);

                if (DebugFlags.flagType5 == null) {
                    // Created once and cached in the shared static field, so later clicks and
                    // other users of DebugFlags reuse the same request.
                    DebugFlags.flagType5 = PermissionManager.getPermissionUtil().createGuideRequest(5);
                }
                DebugFlags.flagType5.markPermissionChecked(activity);

                // Ads are paused while the user is away granting the permission and resumed 60000
                // ms later, whether or not the user has come back.
                AdManager.getInstance().onInterruptAd();
                Runnable callback = () -> AdManager.getInstance().onResumeAd();
                MainThread2.mainHandler.postDelayed(callback, 60000L);
                // Tells the next onResume, after the user returns, to check and report the result.
                isWaitingForPermission = true;
            }
        };

        @Override
        public final void onResume() {
            super.onResume();

            BindNotificationDialogActivity activity = (BindNotificationDialogActivity) getActivity();
            if (activity == null) {
                dismiss();
                return;
            }

            if (isWaitingForPermission) {
                // Cleared first so each grant attempt is reported once, not on every later resume.
                isWaitingForPermission = false;

                boolean granted = DebugFlags.isFlagType5Enabled(activity);
                HashMap params = new HashMap<>();
                params.put("result", granted ? "successful" : "failed");
                Analytics.getInstance().logEvent("grand_bind_notification", params);

                // 此处判断是否授权成功，成功才关闭页面
                if (granted) {
                    Toast.makeText(getContext(), R.string.toast_grant_permission_succeed, Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    // On failure the dialog stays up, so the user can press grant again.
                    Toast.makeText(getContext(), R.string.toast_grant_permission_failed, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                AlertDialog dialog = (AlertDialog) getDialog();
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Colors the not-now button text with the theme gray; this is done in onStart
                // because the button exists only after the dialog is shown.
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
