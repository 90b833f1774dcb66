package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ConfirmLockPinActivity;

/**
 * Long-press handler that empties the PIN field of ConfirmLockPinActivity and consumes the press.
 */
public final class ConfirmPinLongClickListener implements View.OnLongClickListener {
    public final ConfirmLockPinActivity activity;

    public ConfirmPinLongClickListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.pinEntry.setText("");
        // Consuming the long press stops a regular click from also firing on the same view.
        return true;
    }
}
