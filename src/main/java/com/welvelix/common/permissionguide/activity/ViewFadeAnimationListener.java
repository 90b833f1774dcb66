/*
 * Hides the dialog's guide image as soon as the fade animation starts. When the fade ends, it
 * starts the dialog's slide-up animation on the animated view, so the two animations run back to
 * back. Repeat events are ignored.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

public final class ViewFadeAnimationListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment dialog;

    public ViewFadeAnimationListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.dialog.guideImageView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The slideUpAnimation field must already be set, because it is read at the moment the
        // fade finishes.
        this.dialog.animatedView.startAnimation(this.dialog.slideUpAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
