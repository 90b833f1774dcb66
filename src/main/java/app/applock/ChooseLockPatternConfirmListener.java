/*
 * Click handler for the pattern-setup screen that saves the pattern the activity currently holds
 * as its chosen one.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ChooseLockPatternActivity;

public final class ChooseLockPatternConfirmListener implements View.OnClickListener {
    public final ChooseLockPatternActivity activity;

    public ChooseLockPatternConfirmListener(ChooseLockPatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChooseLockPatternActivity.LOG.error("Success to set Lock Pattern.", null);
        ChooseLockPatternActivity activity = this.activity;
        // The pattern comes from the activity's own chosenPattern field, so it must already be set
        // before this click fires.
        activity.savePattern(activity.chosenPattern);
    }
}
