/*
 * Click handler that closes the BreakInAlertsAfterUnlockActivity it was built with by calling
 * finish on it.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

public final class BreakInAlertsCloseListener implements View.OnClickListener {
    public final BreakInAlertsAfterUnlockActivity activity;

    public BreakInAlertsCloseListener(BreakInAlertsAfterUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity reference is fixed at construction, so every click finishes that same
        // screen.
        this.activity.finish();
    }
}
