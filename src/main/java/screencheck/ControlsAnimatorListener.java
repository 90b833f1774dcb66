/*
 * onAnimationEnd also runs after a cancel, so a cut-short fade still leaves the mask counted as
 * shown and the animating flag cleared.
 */
package screencheck;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Ends the palette's fade-in: the palette counts as shown and taps are taken again.
 */
public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;

    public ControlsAnimatorListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isMaskShown = true;
        activity.isAnimating = false;
    }
}
