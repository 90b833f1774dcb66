/*
 * Runs the stored runnable when an animation ends, such as a PatternRefreshRunnable that shrinks a
 * dot back. A null action is skipped.
 */
package clean.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableAnimationEndListener extends AnimatorListenerAdapter {
    public final Runnable action;

    public RunnableAnimationEndListener(PatternRefreshRunnable action) {
        this.action = action;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (action != null) {
            action.run();
        }
    }
}
