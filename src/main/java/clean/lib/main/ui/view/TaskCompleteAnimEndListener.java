/*
 * Logs when a TaskCompleteAnimView animation ends and passes the view to the view's completion
 * listener, if one is set.
 */
package clean.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TaskCompleteAnimEndListener extends AnimatorListenerAdapter {
    public final TaskCompleteAnimView view;

    public TaskCompleteAnimEndListener(TaskCompleteAnimView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TaskCompleteAnimView.LOG.debug("tick animation end");
        TaskCompleteAnimView animView = this.view;
        // The listener is read when the animation ends, so one set after the start still fires. If
        // none is set, only the log line happens.
        TaskCompleteAnimView.OnAnimationCompleteListener listener = animView.listener;
        if (listener != null) {
            listener.onAnimationComplete(animView);
        }
    }
}
