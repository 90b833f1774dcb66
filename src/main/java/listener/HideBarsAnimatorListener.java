/*
 * Marks the viewer's bars hidden and its animation finished once the hiding slide ends.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * End of the slide that hides the image viewer's bars.
 */
public final class HideBarsAnimatorListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public HideBarsAnimatorListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both flags change only at the end, so while the slide runs barsVisible still holds its
        // value from before.
        activity.barsVisible = false;
        activity.animating = false;
    }
}
