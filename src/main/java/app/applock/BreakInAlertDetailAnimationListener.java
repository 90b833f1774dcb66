/*
 * Clears the break-in alert detail screen's overlay and fullscreen flags when an animation ends.
 */
package app.applock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertDetailAnimationListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertDetailAnimationListener(BreakInAlertDetailActivity breakInAlertDetailActivity) {
        this.activity = breakInAlertDetailActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BreakInAlertDetailActivity breakInAlertDetailActivity = this.activity;
        // Both flags keep their old values while the animation runs; AnimatorListenerAdapter also
        // reaches onAnimationEnd when an animation is cancelled.
        breakInAlertDetailActivity.showOverlay = false;
        breakInAlertDetailActivity.fullscreenMode = false;
    }
}
