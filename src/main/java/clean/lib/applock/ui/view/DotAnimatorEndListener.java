/*
 * Clears the dot's animator field when its animation ends, so the field is null once that animator
 * has finished.
 */
package clean.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DotAnimatorEndListener extends AnimatorListenerAdapter {
    public final PatternLockViewFixed.PatternDotState dot;

    public DotAnimatorEndListener(PatternLockViewFixed.PatternDotState dot) {
        this.dot = dot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dot.animator = null;
    }
}
