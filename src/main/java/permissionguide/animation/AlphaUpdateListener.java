/*
 * Fades the guide icon in by writing each frame's animated value, cast to float, as the icon
 * alpha; PlayAnimationRunnable drives it from 0 to 1.
 */
package permissionguide.animation;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideLayout layout;

    public AlphaUpdateListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        layout.iconView.setAlpha(alpha);
    }
}
