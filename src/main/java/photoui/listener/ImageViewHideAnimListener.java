/*
 * When an animation ends, records on the image view activity that the bars are hidden (slideBars
 * false) and that no bar animation is running; ImageViewShowAnimListener sets the opposite
 * slideBars value.
 */
package photoui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewHideAnimListener extends AnimatorListenerAdapter {

    public final AlvaVelImageViewActivity activity;

    public ImageViewHideAnimListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.slideBars = false;
        activity.animatingBars = false;
    }
}
