/*
 * Closes the permission guide activity as soon as the animation it listens to ends, whether that
 * animation completed or was cancelled.
 */
package telsara.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.telsara.ui.activity.PermissionEnableGuideActivity;

/**
 * 动画结束后关闭引导页
 */
public final class PermissionGuideFinishListener extends AnimatorListenerAdapter {

    public final PermissionEnableGuideActivity activity;

    public PermissionGuideFinishListener(PermissionEnableGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
