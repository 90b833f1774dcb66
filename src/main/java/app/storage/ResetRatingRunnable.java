/*
 * Ends a star sweep in RateStarsDialog: clears the rating bar to zero and releases the mAnimating
 * flag so the primary button accepts taps again.
 */
package app.storage;

public final class ResetRatingRunnable implements Runnable {
    public final RateStarsAnimatorListener animatorListener;

    public ResetRatingRunnable(RateStarsAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }
    @Override
    public final void run() {
        RateStarsAnimatorListener listener = this.animatorListener;
        listener.rateStarsDialog.mRatingBar.setRating(0.0f);
        listener.rateStarsDialog.mAnimating = false;
    }
}
