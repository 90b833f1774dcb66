/*
 * Writes each animated value into the view's progress field and invalidates the view, so the tick
 * is redrawn as progress runs from 0 to 100.
 */
package app.taskcomplete;

import android.animation.ValueAnimator;

import clean.lib.main.ui.view.TaskCompleteAnimView;

public final class ViewValueUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TaskCompleteAnimView view;

    public ViewValueUpdater(TaskCompleteAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; ViewSweepUpdater supplies one from ofFloat.
        view.progress = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
