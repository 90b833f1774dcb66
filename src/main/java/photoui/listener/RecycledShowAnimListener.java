/*
 * When an animation ends, sets showTitleBar to true on the recycled-photo preview activity and
 * clears hasLoaded; RecycledHideAnimListener clears hasLoaded too but sets showTitleBar to false.
 */
package photoui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledShowAnimListener extends AnimatorListenerAdapter {

    public final RecycledPhotoPreviewActivity activity;

    public RecycledShowAnimListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.showTitleBar = true;
        activity.hasLoaded = false;
    }
}
