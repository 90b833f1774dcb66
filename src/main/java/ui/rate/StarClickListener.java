/*
 * Handles a tap on one rating star by storing the rating on the dialog, updating the prompt text
 * and redrawing every star as selected or unselected. Selected stars pulse with the shared scale
 * animation. It then posts a StarAnimationRunnable that changes the face after the pulse's first
 * leg.
 */
package ui.rate;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import fileexplorer.filemanager.ds.R;

import java.util.List;

public final class StarClickListener implements View.OnClickListener {
    public final RateStarDialog dialog;
    /**
     * Zero-based position of this star in stars; the rating it sets is one higher.
     */
    public final int target;
    public final TextView ratingText;
    public final List stars;
    public final ScaleAnimation starAnimation;
    public final LottieAnimationView smileView;
    public final LottieAnimationView cryView;

    public StarClickListener(RateStarDialog dialog, int target, TextView ratingText, List stars, ScaleAnimation starAnimation, LottieAnimationView smileView, LottieAnimationView cryView) {
        this.dialog = dialog;
        this.target = target;
        this.ratingText = ratingText;
        this.stars = stars;
        this.starAnimation = starAnimation;
        this.smileView = smileView;
        this.cryView = cryView;
    }

    @Override
    public final void onClick(View view) {
        RateStarDialog dialog = this.dialog;
        int target = this.target;
        TextView ratingText = this.ratingText;
        List stars = this.stars;
        ScaleAnimation starAnimation = this.starAnimation;
        LottieAnimationView smileView = this.smileView;
        LottieAnimationView cryView = this.cryView;
        // For example, tapping the third star (target 2) sets rating 3, which picks the general
        // message, fills stars 0 to 2 and makes only those pulse. Only the fifth star reaches
        // rating 5 and the five-star message.
        dialog.rating = target + 1;
        int textRes;
        if (dialog.rating > 4) {
            textRes = R.string.th_dialog_msg_rate_stars_5_stars;
        } else {
            textRes = R.string.th_dialog_msg_rate_stars;
        }

        ratingText.setText(textRes);

        for (int index = 0; index < stars.size(); ++index) {
            ImageView star = (ImageView) stars.get(index);
            boolean selected;
            if (index <= target) {
                selected = true;
            } else {
                selected = false;
            }

            int imageRes;
            if (selected) {
                imageRes = R.drawable.ic_vector_star_sel;
            } else {
                imageRes = R.drawable.ic_vector_star_unsel;
            }

            star.setImageResource(imageRes);
            if (selected) {
                star.startAnimation(starAnimation);
            }
        }

        // The 180 ms delay equals the scale animation's duration. The runnable carries target so
        // that it can skip itself if a later tap has changed rating by the time it runs.
        view.postDelayed(new StarAnimationRunnable(dialog, target, smileView, cryView), 180L);
    }
}
