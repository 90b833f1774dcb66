/*
 * Listens to the star sweep animation in RateStarsDialog: it marks the dialog as animating when
 * the sweep starts and, one second after it ends, posts ResetRatingRunnable to clear the stars.
 */
package app.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

public final class RateStarsAnimatorListener extends AnimatorListenerAdapter {
    public final RateStarsDialog rateStarsDialog;

    public RateStarsAnimatorListener(RateStarsDialog rateStarsDialog) {
        this.rateStarsDialog = rateStarsDialog;
    }


    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // The Handler binds to the looper of the thread ending the animation, so the reset runs
        // there 1000 ms later.
        new Handler().postDelayed(new ResetRatingRunnable(this), 1000L);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.rateStarsDialog.mAnimating = true;
    }
}
