/*
 * Forwards each frame of a ValueAnimator to one of five UI targets, chosen by the actionId given
 * at construction, so one listener class can serve several animations. The target is cast to the
 * type its branch expects, so a mismatched pair throws ClassCastException on the first frame.
 * Branch 0 reads an Integer animated value and the other branches read a Float, so the animator's
 * value type must match.
 */
package app.clean.ui;

import android.animation.ValueAnimator;

import app.ui.overlay.PlayerOverlayController;
import clean.lib.antivirus.ui.activity.AntivirusMainActivity;
import clean.lib.common.ui.view.MaskingView;
import clean.lib.mireria.ui.view.DotProgress;

import com.welvelix.common.ui.view.LoadingProgressBar;

public final class AnimatorUpdateActionListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the branch in onAnimationUpdate: 0 to 3 each have a case, and every other value,
     * negatives included, runs the scale branch.
     */
    public final int actionId;
    public final Object target;

    public AnimatorUpdateActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (actionId) {
            // AntivirusMainActivity
            case 0:
                AntivirusMainActivity activity = (AntivirusMainActivity) target;
                // getClass() has no use of its own here: a null target throws NullPointerException
                // at this point, before the value is read.
                activity.getClass();
                int progress = (Integer) animation.getAnimatedValue();
                activity.updateProgressDisplay(progress);
                break;
            // MaskingView
            case 1:
                MaskingView maskingView = (MaskingView) target;
                maskingView.getClass();
                maskingView.progress = (Float) animation.getAnimatedValue();
                maskingView.invalidate();
                break;
            // DotProgress
            case 2:
                DotProgress dotProgress = (DotProgress) target;
                dotProgress.getClass();
                dotProgress.angleOffset = (Float) animation.getAnimatedValue();
                dotProgress.invalidate();
                break;
            // PlayerOverlayController
            case 3:
                PlayerOverlayController controller = (PlayerOverlayController) target;
                controller.getClass();
                // One alpha value is applied to the overlay, header and footer together, so they
                // fade in step; any of them that is null is skipped.
                float alpha = (Float) animation.getAnimatedValue();
                if (controller.overlayView != null) {
                    controller.overlayView.setAlpha(alpha);
                }
                if (controller.headerView != null) {
                    controller.headerView.setAlpha(alpha);
                }
                if (controller.footerView != null) {
                    controller.footerView.setAlpha(alpha);
                }
                break;
            // LoadingProgressBar
            default:
                LoadingProgressBar progressBar = (LoadingProgressBar) target;
                progressBar.getClass();
                // The same value is used for both axes, so the bar scales evenly; for example, 0.5
                // halves its width and height.
                progressBar.setScaleX((Float) animation.getAnimatedValue());
                progressBar.setScaleY((Float) animation.getAnimatedValue());
                break;
        }
    }
}
