/*
 * Bottom sheet fragment that holds a DialogShowDismissDelegate wrapping itself and can show itself
 * under a parent fragment with a fixed tag. When the parent is a DialogAwareFragment, showing goes
 * through that fragment's dialog host. The host first dismisses any dialog already registered
 * under the same tag. Otherwise the sheet is shown at once on the parent's child fragment manager.
 */
package dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog.lifecycle.DialogHostDelegate;

import fragment.DialogAwareFragment;

public class BaseDialogHostFragment extends BaseBottomSheetDialogFragment {
    public final DialogShowDismissDelegate helper = new DialogShowDismissDelegate(this);

    /**
     * Nested variant carrying its own delegate wrapping itself.
     */
    public static class DialogHostFragment<HOST_ACTIVITY extends FragmentActivity> extends BaseBottomSheetDialogFragment {
        public final DialogShowDismissDelegate helper = new DialogShowDismissDelegate(this);
    }

    /**
     * Mirrors DialogShowDismissDelegate.showSafely, but the host comes from a parent fragment
     * instead of an activity.
     */
    public final void showDurationDialog(Fragment fragment) {
        DialogShowDismissDelegate dialogShowDismissDelegate = this.helper;
        dialogShowDismissDelegate.getClass();
        DialogFragment dialogFragment = dialogShowDismissDelegate.fragment;
        if (fragment instanceof DialogAwareFragment) {
            DialogAwareFragment dialogAwareFragment = (DialogAwareFragment) fragment;
            DialogHostDelegate dialogHostDelegate = dialogAwareFragment.dialogHost;
            if (dialogHostDelegate.containsDialog("StatisticsDurationDialogFragment")) {
                DialogShowDismissDelegate.LOGGER.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:StatisticsDurationDialogFragment");
                dialogHostDelegate.dismissDialog("StatisticsDurationDialogFragment");
            }
            dialogHostDelegate.showDialog(dialogFragment, "StatisticsDurationDialogFragment");
            // The stored tag is what dismissSafely later passes to the host when dismissing.
            dialogShowDismissDelegate.tag = "StatisticsDurationDialogFragment";
            return;
        }
        // showNow commits synchronously, so the sheet is attached when this returns.
        dialogFragment.showNow(fragment.getChildFragmentManager(), "StatisticsDurationDialogFragment");
    }
}
