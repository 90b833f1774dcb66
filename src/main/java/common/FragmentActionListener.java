/*
 * Acts only on actionId 2, which needs target to be an
 * AppLockSettingsActivity.ChooseLockTypeDialog; any other id does nothing.
 */
package common;

import android.view.View;

import clean.lib.applock.ui.activity.AppLockSettingsActivity;

/**
 * Action listener for views inside a dialog fragment; actionId says which click it is.
 * 2: "PIN" in the lock type dialog closes the dialog and opens the PIN chooser.
 */
public final class FragmentActionListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public FragmentActionListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        if (actionId == 2) {
            // A target of any other type makes this cast throw ClassCastException.
            AppLockSettingsActivity.ChooseLockTypeDialog dialog = (AppLockSettingsActivity.ChooseLockTypeDialog) target;
            // The activity is read before dismiss. If the dialog is no longer attached, it is null
            // and nothing is started after the dismiss.
            AppLockSettingsActivity activity = (AppLockSettingsActivity) dialog.getActivity();
            dialog.dismiss();
            if (activity != null) {
                // Passes 2 where the pattern option passes 1.
                AppLockSettingsActivity.startChooseLockActivity(activity, 2);
            }
        }
    }
}
