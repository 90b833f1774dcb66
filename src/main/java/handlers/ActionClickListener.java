/*
 * One OnClickListener class serves many buttons. Each instance pairs a target with an action
 * number, and onClick casts the target to the type that number expects before acting. A number
 * without a case does nothing. A target of the wrong type for its number throws ClassCastException
 * on click.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import clean.lib.applock.ui.activity.AddAppLockActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.mireria.ui.activity.ScanJunkActivity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Click listener shared by several screens: actionId picks the action and the type that target is
 * cast to.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ActionClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        // Read into a local once; each case then casts it to its own type.
        Object target = this.target;
        switch (actionId) {
            case 1: {
                // The title bar's action button opens the app search.
                ((AddAppLockActivity) target).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                return;
            }
            case 2: {
                // "Not now" on the float window prompt only closes it.
                AppLockMainActivity.AppLockFloatWindowDialogFragment fragment = (AppLockMainActivity.AppLockFloatWindowDialogFragment) target;
                // Dismisses through the fragment's own helper, passing its activity, which
                // getActivity returns as null once the fragment is detached.
                fragment.dismissSafely(fragment.getActivity());
                return;
            }
            // Cases 5 and 16 only close the screen that owns the button.
            case 5:
            case 16: {
                ((Activity) target).finish();
                return;
            }
            case 11: {
                // Declining the permission prompt turns folder scanning off as a cancel does.
                ((EmptyFolderSettingsActivity.GrantPermissionDialogFragment) target).disableScanAndDismiss();
                return;
            }
            case 12: {
                // Before the sizes are known, clean goes through the permission checks first.
                ((ScanJunkActivity) target).requestPermissionsIfNeeded();
                return;
            }
            case 13: {
                ScanJunkActivity.UsageAccessDialogFragment fragment = (ScanJunkActivity.UsageAccessDialogFragment) target;
                // Dismisses the usage access prompt the same way case 2 dismisses its prompt.
                fragment.dismissSafely(fragment.getActivity());
                return;
            }
            case 26: {
                // With no similar photos left, the junk clean is offered in this screen's place.
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, PrepareScanJunkActivity.class));
                // Finished after the new screen starts, so pressing back from it skips this
                // screen.
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
