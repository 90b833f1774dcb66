/*
 * Ends the guide image's entrance animation: when it finishes, the dialog's guide image becomes
 * visible and the dialog's animation starter runs on the animated view 3 seconds later. Start and
 * repeat events are ignored.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class ShowViewAnimationListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment dialog;

    public ShowViewAnimationListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.guideImageView.setVisibility(View.VISIBLE);
        // Posting on the view runs the starter on the UI thread. The dialog's guideImageView,
        // animatedView and animationStarter must be set before the animation ends.
        this.dialog.animatedView.postDelayed(this.dialog.animationStarter, 3000L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
