/*
 * One listener class serves unrelated buttons: actionId picks the branch, and target must be the
 * type that branch casts to, or the click fails with a ClassCastException. Case 4 puts the
 * adapter's selected items into the shared ActivityDataStore under a fixed key, opens the pattern
 * screen and closes the setup screen. Case 15 dismisses the dialog and starts cleaning in its host
 * activity.
 */
package actions;

import android.content.Intent;
import android.view.View;

import app.util.ActivityDataStore;

import clean.lib.applock.ui.activity.InitAppLockActivity;
import clean.lib.applock.ui.activity.InitLockPatternActivity;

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
            case 4: {
                // The enable button of the first app lock setup: the picked apps go to the pattern
                // screen, which locks them once a pattern is set.
                InitAppLockActivity activity = (InitAppLockActivity) this.target;
                // The selection is stored before startActivity, so it is in place by the time the
                // next screen starts; it travels through the store, not through the Intent.
                ActivityDataStore.getInstance().put(activity.appListAdapter.selectedItems, "init_applock_pattern://selected_apps");
                activity.startActivity(new Intent(activity, InitLockPatternActivity.class));
                // Finishing takes the setup screen off the back stack, so Back from the pattern
                // screen does not return to it.
                activity.finish();
                return;
            }
            case 15: {
                // "Not now" on the all-files access prompt closes it and cleans without that
                // access.
                ScanJunkActivity.AllFilesAccessDialogFragment dialog = (ScanJunkActivity.AllFilesAccessDialogFragment) this.target;
                // getActivity is null once the fragment is detached; the click then does nothing,
                // neither dismissing nor cleaning.
                ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(activity);
                    activity.startClean();
                }
                return;
            }
            default:
                // An id with no branch throws instead of being ignored.
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
