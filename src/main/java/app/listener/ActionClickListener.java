/*
 * Routes a view click to one of two handlers, picked by the type given at construction; the action
 * code then picks what happens. Type 0 handles the exit reminder dialog's buttons: it closes the
 * dialog and may open a junk or antivirus scan screen. Every other type passes the target, the
 * action and the clicked view to PlayerControlView.dxCNPHof_2.OcRIrQdF.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;

import fileexplorer.activity.MainActivity;

import io.bidmachine.media3.ui.PlayerControlView;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The runtime class must match type: the exit reminder fragment for type 0, a
     * PlayerControlView.dxCNPHof_2 otherwise. If it doesn't, the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * For type 0, 3 opens the junk scan and 4 the antivirus scan. For other types it is forwarded
     * unchanged.
     */
    public final int action;
    public final int type;

    public ActionClickListener(Object target, int action, int type) {
        this.type = type;
        this.target = target;
        this.action = action;
    }


    @Override
    public void onClick(View v) {
        switch (type) {
            default:
                PlayerControlView.dxCNPHof_2.OcRIrQdF((PlayerControlView.dxCNPHof_2) target, action, v);
                break;
            case 0:
                MainActivity.ExitReminderDialogFragment fragment = (MainActivity.ExitReminderDialogFragment) target;
                fragment.dismissDialog(fragment.getActivity());
                // Each scan branch sends its analytics event before starting its screen. Any
                // action other than 3 or 4 only dismisses the dialog.
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (action == 3) {
                    Analytics.getInstance().sendEvent("click_exit_reminder_junk_clean_try", null);
                    final Intent intent = new Intent(activity, PrepareScanJunkActivity.class);
                    activity.startActivity(intent);
                } else if (action == 4) {
                    Analytics.getInstance().sendEvent("click_exit_reminder_antivirus_try", null);
                    final Intent intent = new Intent(activity, PrepareScanVirusActivity.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
