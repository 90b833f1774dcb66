/*
 * When a break-in alert detail animation ends, sets the activity's flags so its overlay shows and
 * fullscreen mode is off.
 */
package app.applock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailAnimatorListener extends AnimatorListenerAdapter {

    public final BreakInAlertDetailActivity activity;

    public BreakInAlertDetailAnimatorListener(BreakInAlertDetailActivity act) {
        this.activity = act;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.showOverlay = true;
        activity.fullscreenMode = false;

    }
}
