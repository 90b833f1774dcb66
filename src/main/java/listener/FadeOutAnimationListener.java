/*
 * Takes the image viewer's info panel out of its parent when the fade-out ends and clears the
 * hiding flag; the start and repeat callbacks do nothing.
 */
package listener;

import android.view.ViewGroup;
import android.view.animation.Animation;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Removes the image viewer's info panel once it has faded out.
 */
public final class FadeOutAnimationListener implements Animation.AnimationListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public FadeOutAnimationListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The null check keeps a second end call from failing, and clearing the field keeps the
        // panel from being removed twice.
        if (activity.infoPanel != null) {
            ((ViewGroup) activity.infoPanel.getParent()).removeView(activity.infoPanel);
            activity.infoPanel = null;
        }
        // hiding is reset whether or not a panel was still there.
        activity.hiding = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
