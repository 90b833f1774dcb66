/*
 * After the guide view's slide-in animation ends, this posts to the activity's content view, and
 * that posted step then posts a PermissionGuideRunnable to the guide view. The guide view's own
 * animation therefore starts two UI-thread passes later.
 */
package telsara.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.anim.PermissionGuideRunnable;

import clean.lib.telsara.ui.activity.PermissionEnableGuideActivity;
import clean.lib.telsara.ui.view.PermissionEnableGuideView;

/**
 * 引导视图滑入动画结束后，启动引导视图自身的动画
 */
public final class PermissionGuideAnimationListener extends AnimatorListenerAdapter {

    public final PermissionEnableGuideActivity guideActivity;

    public PermissionGuideAnimationListener(PermissionEnableGuideActivity activity) {
        guideActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guideActivity.contentView.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have started finishing while the post was queued, and this
                // check keeps the guide animation from starting in that case.
                if (guideActivity.isFinishing()) {
                    return;
                }

                PermissionEnableGuideView guideView = guideActivity.guideView;
                guideView.post(new PermissionGuideRunnable(guideView));
            }
        });
    }
}
