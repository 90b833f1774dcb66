/*
 * Swaps the rating dialog's face animation after a star tap, showing the smile for five stars and
 * the cry for anything lower. StarClickListener posts it with a delay, and it acts only if the
 * dialog's rating still matches the star it was created for.
 */
package ui.rate;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class StarAnimationRunnable implements Runnable {
    public final RateStarDialog dialog;
    public final int target;
    public final LottieAnimationView smileView;
    public final LottieAnimationView cryView;

    public StarAnimationRunnable(RateStarDialog dialog, int target, LottieAnimationView smileView, LottieAnimationView cryView) {
        this.dialog = dialog;
        this.target = target;
        this.smileView = smileView;
        this.cryView = cryView;
    }

    @Override
    public final void run() {
        RateStarDialog dialog = this.dialog;
        int target = this.target;
        LottieAnimationView smileView = this.smileView;
        LottieAnimationView cryView = this.cryView;
        // Only react if the rating has not changed since this runnable was posted
        if (dialog.rating == target + 1) {
            boolean showSmile;
            if (dialog.rating > 4) {
                showSmile = true;
            } else {
                showSmile = false;
            }

            smileView.setVisibility(showSmile ? View.VISIBLE : View.INVISIBLE);
            cryView.setVisibility(showSmile ? View.INVISIBLE : View.VISIBLE);
            // The chosen face is started only if it is not already playing, so repeated taps at
            // the same level don't restart it. The other face is cancelled so only one animates.
            if (showSmile) {
                if (!smileView.isAnimating()) {
                    smileView.playAnimation();
                }

                cryView.cancelAnimation();
            } else {
                if (!cryView.isAnimating()) {
                    cryView.playAnimation();
                }

                smileView.cancelAnimation();
            }
        }

    }
}
