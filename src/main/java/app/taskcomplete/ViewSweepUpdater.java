/*
 * Turns a 0 to 60 float into the view's arc angles. Near the end of that range it flags the tick
 * and starts the 0 to 100 tick animation, guarded by the view's completed flag.
 */
package app.taskcomplete;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import clean.lib.main.ui.view.TaskCompleteAnimEndListener;
import clean.lib.main.ui.view.TaskCompleteAnimView;

public final class ViewSweepUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TaskCompleteAnimView view;
    public ViewSweepUpdater(TaskCompleteAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.startAngle = 210.0F + value;
        // At value 0 the arc starts at 210 and sweeps 60; at value 60 it starts at 270 and sweeps
        // 360, a full circle.
        view.sweepAngle = 60.0F + value * 5;
        view.invalidate();
        // From value 58 on (start 268, sweep 350), every frame sets tickStarted.
        if (value >= 58) {
            view.tickStarted = true;
           if (!view.completed) {
               ValueAnimator va = ValueAnimator.ofFloat(0, 100);
               va.setDuration(340);
               va.setInterpolator(new LinearInterpolator());
               va.addUpdateListener(new ViewValueUpdater(view));
               va.addListener(new TaskCompleteAnimEndListener(view));
               va.start();
               // Set right after the tick animator starts, so later frames at 58 or above do not
               // start a second one.
               view.completed = true;
           }
        }
    }
}
