/*
 * Routes each ValueAnimator frame to one of two targets, chosen by kind at construction. For kind
 * 0, the frame's animated value becomes the alpha of the activity's action button. For any other
 * kind, the target and animator are passed on to a static method of the other target type.
 */
package app.clean.ui;

import android.animation.ValueAnimator;

import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

/**
 * kind decides how target is cast: 0 expects VirusPatternUpdateActivity, and any other value
 * expects gngQmHsr_2.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0 -> {
                var activity = (VirusPatternUpdateActivity) this.target;
                // The animator must produce Float values, as ofFloat does. An Integer value would
                // throw ClassCastException at this unboxing cast.
                var value = (float) animation.getAnimatedValue();
                activity.actionButton.setAlpha(value);
            }
            default -> {
                var owner = (io.bidmachine.media3.ui.gngQmHsr_2) this.target;
                io.bidmachine.media3.ui.gngQmHsr_2.YmAtwtdK(owner, animation);
            }
        }
    }
}
