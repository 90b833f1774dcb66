/*
 * When an animation ends, sets showTitleBar to false on the recycled-photo preview activity and
 * clears hasLoaded; RecycledShowAnimListener clears hasLoaded too but sets showTitleBar to true.
 */
package photoui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledHideAnimListener extends AnimatorListenerAdapter {

    public final RecycledPhotoPreviewActivity activity;

    public RecycledHideAnimListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.showTitleBar = false;
        activity.hasLoaded = false;
    }
}
