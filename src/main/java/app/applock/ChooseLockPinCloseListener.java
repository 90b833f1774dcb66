/*
 * Click handler that closes the ChooseLockPinActivity it holds, dropping whatever PIN entry was in
 * progress.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinCloseListener implements View.OnClickListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinCloseListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
