/*
 * Chains the second stage of the task-complete animation: once the animation it listens to ends,
 * it starts a 350 ms linear run from 0 to 60. ViewSweepUpdater consumes that run, moves the arc
 * and later starts the tick stage.
 */
package app.taskcomplete;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import clean.lib.main.ui.view.TaskCompleteAnimView;

public final class CompleteAnimListener extends AnimatorListenerAdapter {
    public final TaskCompleteAnimView view;

    public CompleteAnimListener(TaskCompleteAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final ValueAnimator va = ValueAnimator.ofFloat(0, 60);
        va.setDuration(350);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ViewSweepUpdater(view));
        // dummy listener
        va.addListener(new EmptyAnimatorListener());
        va.start();
    }
}
