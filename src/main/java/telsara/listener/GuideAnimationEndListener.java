/*
 * When the guide animation ends, this makes the guide activity's star view visible and posts a
 * ShiningStarStarter to that view. The starter therefore runs on a later pass of the UI thread,
 * after the view is shown.
 */
package telsara.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.anim.ShiningStarStarter;

import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity;
import clean.lib.telsara.ui.view.ShiningStarView;

/**
 * 动画完成后的监听器
 */
public final class GuideAnimationEndListener extends AnimatorListenerAdapter {

    public final TelsaRaGuideActivity guideActivity;

    public GuideAnimationEndListener(TelsaRaGuideActivity activity) {
        guideActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        TelsaRaGuideActivity activity = guideActivity;
        // Visibility is set before posting, so the starter always runs against a view that is
        // already visible.
        activity.starView.setVisibility(View.VISIBLE);
        ShiningStarView starView = activity.starView;
        starView.post(new ShiningStarStarter(starView));
    }
}
