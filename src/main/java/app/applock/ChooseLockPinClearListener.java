/*
 * Long-press handler that wipes the PIN entry field on the PIN-setup screen.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinClearListener implements View.OnLongClickListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinClearListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.pinEntry.setText(null);
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
