/*
 * Passes each frame's int value, 0 to 255 in PlayAnimationRunnable, to the ripple view's
 * setHlAlpha; a float animator would fail the cast.
 */
package permissionguide.animation;

import android.animation.ValueAnimator;

public final class RippleAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideLayout layout;

    public RippleAlphaListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.rippleView.setHlAlpha((int) animation.getAnimatedValue());
    }
}
