/*
 * Marks the viewer's bars shown and its animation finished once the showing slide ends.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * End of the slide that brings the image viewer's bars back.
 */
public final class ShowBarsAnimatorListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public ShowBarsAnimatorListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both flags change only at the end, so while the slide runs barsVisible still holds its
        // value from before.
        activity.barsVisible = true;
        activity.animating = false;
    }
}
