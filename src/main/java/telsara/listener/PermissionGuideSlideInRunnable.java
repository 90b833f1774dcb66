/*
 * Slides the guide view up over one second, easing in and out, from one view-height below its
 * laid-out position to that position. It attaches PermissionGuideAnimationListener so the guide's
 * own animation starts afterwards.
 */
package telsara.listener;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import clean.lib.telsara.ui.activity.PermissionEnableGuideActivity;

/**
 * 垂直方向滑入的动画
 */
public final class PermissionGuideSlideInRunnable implements Runnable {

    public final PermissionEnableGuideActivity activity;

    public PermissionGuideSlideInRunnable(PermissionEnableGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionEnableGuideActivity activity = this.activity;
        // The height is read when run() executes, so this must run after layout; a height of 0
        // would leave nothing to slide.
        int bottom = activity.guideView.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat
                (activity.guideView, View.TRANSLATION_Y, bottom, 0.0f);
        animator.setDuration(1000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        activity.guideView.setVisibility(View.INVISIBLE);
        animator.addListener(new PermissionGuideAnimationListener(activity));
        animator.start();
        activity.guideView.setVisibility(View.VISIBLE);
    }
}
