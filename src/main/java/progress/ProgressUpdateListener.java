/*
 * One AnimatorUpdateListener class whose kind picks what happens on each frame; only kind 3 acts,
 * and it expects target to be an InitEngineActivity.
 */
package progress;

import android.animation.ValueAnimator;

import fileexplorer.activity.InitEngineActivity;

/**
 * An animator step chosen by {@link #kind}. Kind 3: the first-run screen's progress animation
 * moves its start button's fill to the animated value.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ProgressUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 3) {
            InitEngineActivity activity = (InitEngineActivity) target;
            // The animated value arrives as a boxed Float and is cut to an int, so 42.7 sets
            // progress 42.
            activity.startButton.setProgress((int) (float) (Float) animation.getAnimatedValue());
        }
    }
}
