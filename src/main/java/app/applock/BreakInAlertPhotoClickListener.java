/*
 * A tap on the intruder photo fades the title bar and the info bar over 200 ms. They go to
 * transparent when the activity's showOverlay flag is set, and back to opaque when it is not. The
 * activity's fullscreenMode flag works as a busy guard: this method sets it and never clears it,
 * so further taps do nothing until other code resets it.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;

/**
 * A tap on the intruder photo fades the title bar and the info bar out, or back in. Taps while a
 * fade runs are ignored.
 */
public final class BreakInAlertPhotoClickListener implements View.OnClickListener {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertPhotoClickListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BreakInAlertDetailActivity activity = this.activity;
        if (activity.fullscreenMode) {
            return;
        }
        activity.fullscreenMode = true;
        if (activity.showOverlay) {
            // Only the info bar's fade gets a listener. The title bar's listener is set to null so
            // that a listener left on its animator from an earlier fade does not fire again.
            activity.titleBar.animate().alpha(0f).setDuration(200L).setListener(null);
            activity.intruderInfoLayout.animate().alpha(0f).setDuration(200L)
                    .setListener(new BreakInAlertDetailAnimationListener(activity));
        } else {
            activity.titleBar.animate().alpha(1f).setDuration(200L).setListener(null);
            activity.intruderInfoLayout.animate().alpha(1f).setDuration(200L)
                    .setListener(new BreakInAlertDetailAnimatorListener(activity));
        }
    }
}
