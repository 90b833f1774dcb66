/*
 * Advances a ProgressAnimator's spinner state each time its animation repeats. The current arc
 * values are carried into the previous ones, and the index steps through the steps array
 * cyclically.
 */
package app.titlebar;

import android.view.animation.Animation;

public final class SpinnerAnimationListener implements Animation.AnimationListener {
    public final ProgressAnimator animator;
    public final ProgressAnimator.AnimationState state;

    public SpinnerAnimationListener(ProgressAnimator progressAnimator, ProgressAnimator.AnimationState animationState) {
        this.animator = progressAnimator;
        this.state = animationState;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.animator.rotation = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        ProgressAnimator.AnimationState animationState = this.state;
        animationState.previousEnd = animationState.currentEnd;
        float nextStart = animationState.previousNextStart = animationState.nextStart;
        animationState.previousStart = animationState.startAngle;
        // The index wraps, so with 4 steps it runs 0, 1, 2, 3, 0.
        animationState.index = (animationState.index + 1) % animationState.steps.length;
        animationState.currentEnd = nextStart;
        animationState.update();
        ProgressAnimator progressAnimator = this.animator;
        boolean firstCycle = progressAnimator.firstCycle;
        // The first repeat only clears the flag, sets the regular 1333 ms duration and applies any
        // pending restart. Rotation starts counting from the second repeat.
        if (firstCycle) {
            progressAnimator.firstCycle = false;
            animation.setDuration(1333);
            if (animationState.restartPending) {
                animationState.restartPending = false;
                animationState.update();
                return;
            }
            return;
        }
        // Rotation cycles through 0 to 4: a value of 4 becomes (4 + 1) % 5 = 0.
        progressAnimator.rotation = (progressAnimator.rotation + 1.0f) % 5.0f;
    }
}
