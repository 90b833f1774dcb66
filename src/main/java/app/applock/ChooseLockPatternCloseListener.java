/*
 * Close button listener for the lock pattern chooser. It finishes the activity at once, with no
 * confirmation and no result set beforehand.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ChooseLockPatternActivity;

public final class ChooseLockPatternCloseListener implements View.OnClickListener {
    public final ChooseLockPatternActivity activity;

    public ChooseLockPatternCloseListener(ChooseLockPatternActivity chooseLockPatternActivity) {
        this.activity = chooseLockPatternActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
