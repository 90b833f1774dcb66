/*
 * Restarts the twinkle animation of a ShiningStarView. run stops any running animator, resets the
 * paint to full opacity, and starts a new endless fade animator whose frames ShiningStarUpdater
 * applies.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import clean.lib.telsara.ui.view.ShiningStarUpdater;
import clean.lib.telsara.ui.view.ShiningStarView;

public final class ShiningStarStarter implements Runnable {
    public final ShiningStarView starView;

    public ShiningStarStarter(ShiningStarView starView) {
        this.starView = starView;
    }

    @Override
    public final void run() {
        ShiningStarView starView = this.starView;
        Animator animator = starView.animator;
        if (animator != null) {
            // Listeners are removed before end() so the old animator's end callbacks do not run
            // against the view being restarted.
            animator.removeAllListeners();
            starView.animator.end();
        }
        starView.paint.setAlpha(255);
        // Fade the star in and out, repeating forever.
        starView.animator = ValueAnimator.ofFloat(0.0F, 255.0F, 0.0F);
        starView.animator.setInterpolator(new LinearInterpolator());
        starView.animator.setDuration(1500L);
        starView.animator.setRepeatCount(-1);
        starView.animator.addUpdateListener(new ShiningStarUpdater(starView));
        starView.animator.start();
    }
}
