/*
 * When an animation ends, records on the image view activity that the bars are shown (slideBars
 * true) and that no bar animation is running; ImageViewHideAnimListener sets the opposite
 * slideBars value.
 */
package photoui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewShowAnimListener extends AnimatorListenerAdapter {

    public final AlvaVelImageViewActivity activity;

    public ImageViewShowAnimListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.slideBars = true;
        activity.animatingBars = false;
    }
}
