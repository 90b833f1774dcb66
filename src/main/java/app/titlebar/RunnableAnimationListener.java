/*
 * Animation listener that ignores start and repeat events and, when an animation ends, runs
 * endAction if it is not null.
 */
package app.titlebar;

import android.view.animation.Animation;

public final class RunnableAnimationListener implements Animation.AnimationListener {
    public final Runnable endAction = null;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Runnable runnable = this.endAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
