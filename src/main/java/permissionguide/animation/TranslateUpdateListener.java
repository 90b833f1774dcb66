/*
 * Slides the icon from zero translation toward (-60, -40) times the layout scale, following the
 * animation's interpolated fraction; with scale 3 it ends at (-180, -120).
 */
package permissionguide.animation;

import android.animation.ValueAnimator;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideLayout layout;
    public final float offsetX;
    public final float offsetY;

    public TranslateUpdateListener(GuideLayout layout) {
        this.layout = layout;
        // Offsets are fixed here, so scale must be set before PlayAnimationRunnable builds this
        // listener.
        offsetX = -60 * layout.scale;
        offsetY = -40 * layout.scale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        layout.iconView.setTranslationX(offsetX * fraction);
        layout.iconView.setTranslationY(offsetY * fraction);
    }
}
