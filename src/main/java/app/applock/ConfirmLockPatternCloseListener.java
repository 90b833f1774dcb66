/*
 * Click listener that finishes the pattern confirmation activity, closing that screen.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ConfirmLockPatternActivity;

public final class ConfirmLockPatternCloseListener implements View.OnClickListener {

    public final ConfirmLockPatternActivity activity;

    public ConfirmLockPatternCloseListener(ConfirmLockPatternActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
