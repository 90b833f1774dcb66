/*
 * Copies each animated value into the view's startAngle, then invalidates the view so the next
 * draw uses the new angle.
 */
package app.taskcomplete;

import android.animation.ValueAnimator;

import clean.lib.main.ui.view.TaskCompleteAnimView;

public final class ViewFieldUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TaskCompleteAnimView view;

    public ViewFieldUpdater(TaskCompleteAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one from ofFloat.
        view.startAngle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
