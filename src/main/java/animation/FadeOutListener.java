/*
 * Reacts to the end of the fade-out animator by clearing two flags that the screen check activity
 * owns.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Ends the screen check's fade-out of its main view: the color pages are then shown alone, and
 * the next tap fades the main view back in.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;

    public FadeOutListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both flags are cleared together. isAnimating false marks the fade as finished, and the
        // activity reads both flags when the next tap comes.
        activity.isInteractive = false;
        activity.isAnimating = false;
    }
}
