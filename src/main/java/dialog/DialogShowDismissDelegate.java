/*
 * Shows and dismisses one DialogFragment against an activity, doing nothing when the activity is
 * null or finishing. For a ThinkActivity it routes through the activity's dialog host, replacing
 * any dialog already registered under the same tag and remembering that tag. For other activities
 * it shows the fragment directly. dismissSafely uses the remembered tag to unregister from the
 * host before dismissing the fragment itself.
 */
package dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.core.Logger2;
import app.dialog.lifecycle.ThinkActivity;
import app.dialog.lifecycle.DialogHostDelegate;

public final class DialogShowDismissDelegate {
    public static final Logger2 LOGGER = new Logger2("DialogShowDismissDelegate");
    public final DialogFragment fragment;
    public String tag;

    public DialogShowDismissDelegate(DialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    public final void showSafely(FragmentActivity fragmentActivity, String str) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            DialogFragment dialogFragment = this.fragment;
            boolean isDialogHost = fragmentActivity instanceof ThinkActivity;
            if (isDialogHost) {
                ThinkActivity dialogHostActivity = (ThinkActivity) fragmentActivity;
                DialogHostDelegate dialogHostDelegate = dialogHostActivity.dialogHost;
                if (dialogHostDelegate.containsDialog(str)) {
                    String message = "hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(str);
                    LOGGER.debug(message);
                    dialogHostActivity.dismissDialog(str);
                }
                dialogHostDelegate.showDialog(dialogFragment, str);
                // The tag is stored only on the host path, so dismissSafely unregisters from the
                // host only for dialogs shown that way.
                this.tag = str;
            } else {
                dialogFragment.showNow(fragmentActivity.getSupportFragmentManager(), str);
            }
        }
    }

    public final void dismissSafely(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            if ((fragmentActivity instanceof ThinkActivity) && this.tag != null) {
                ((ThinkActivity) fragmentActivity).dismissDialog(this.tag);
                // Clearing the tag makes a later dismiss skip the host call.
                this.tag = null;
            }
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // after the activity has saved its state.
            this.fragment.dismissAllowingStateLoss();
        }
    }
}
