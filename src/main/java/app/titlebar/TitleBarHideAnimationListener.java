/*
 * Hides a title bar once its animation finishes, then runs endAction if it is set; start and
 * repeat events are ignored.
 */
package app.titlebar;

import android.view.animation.Animation;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarHideAnimationListener implements Animation.AnimationListener {
    public final TitleBar titleBar;
    public final Runnable endAction;

    public TitleBarHideAnimationListener(TitleBar titleBar) {
        this.titleBar = titleBar;
        this.endAction = null;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        TitleBar titleBar = this.titleBar;
        // Setting GONE (8) only at the end keeps the bar visible while it animates and frees its
        // layout space afterwards.
        titleBar.setVisibility(8);
        Runnable runnable = this.endAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
