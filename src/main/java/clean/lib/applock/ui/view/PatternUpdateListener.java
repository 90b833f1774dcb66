/*
 * Animator update listener that copies the animator's current value into one pattern dot's
 * animatedValue and invalidates the pattern view, so each frame redraws the dot with the new
 * value.
 */
package clean.lib.applock.ui.view;

import android.animation.ValueAnimator;

public final class PatternUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed patternLockView;

    public final PatternLockViewFixed.PatternDotState animState;

    @Override
    public final void onAnimationUpdate(ValueAnimator data) {

        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException here.
        animState.animatedValue = (Float) data.getAnimatedValue();

        patternLockView.invalidate();
    }

    public PatternUpdateListener(PatternLockViewFixed patternLockViewFixed, PatternLockViewFixed.PatternDotState patternDotState) {

        patternLockView = patternLockViewFixed;
        animState = patternDotState;
    }

}
