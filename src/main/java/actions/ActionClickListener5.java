package actions;

import android.view.View;

import clean.lib.mireria.ui.activity.ScanJunkActivity;

/**
 * Click listener shared by several dialogs: actionId picks the action and the type that target is
 * cast to.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ActionClickListener5(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 15: {
                // "Not now" on the all-files access prompt closes it and cleans without that
                // access.
                ScanJunkActivity.AllFilesAccessDialogFragment dialog = (ScanJunkActivity.AllFilesAccessDialogFragment) this.target;
                ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(activity);
                    activity.startClean();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
