/*
 * Click handler that finishes the ConfirmLockPinActivity it was constructed with.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class ConfirmLockPinCloseListener implements View.OnClickListener {
    public final ConfirmLockPinActivity activity;

    public ConfirmLockPinCloseListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
