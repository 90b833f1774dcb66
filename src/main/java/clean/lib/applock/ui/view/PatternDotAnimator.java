/*
 * Moves one pattern dot in a straight line between two points as a ValueAnimator runs, and redraws
 * the pattern view on each frame.
 */
package clean.lib.applock.ui.view;

import android.animation.ValueAnimator;

public final class PatternDotAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed view;
    public final PatternLockViewFixed.PatternDotState dot;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    public PatternDotAnimator(PatternLockViewFixed view, PatternLockViewFixed.PatternDotState dot, float startX, float endX, float startY, float endY) {
        this.view = view;
        this.dot = dot;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        // Linear blend of start and end values. Example: startX 0, endX 100 and progress 0.25 give
        // x = 25.
        dot.x = (startX * (1 - progress) + endX * progress);
        dot.y = (startY * (1 - progress) + endY * progress);
        view.invalidate();
    }
}
