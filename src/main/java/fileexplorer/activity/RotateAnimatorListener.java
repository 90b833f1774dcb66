/*
 * When an animation ends, starts a new one-second linear animation that turns the held item's icon
 * by a full 360 degrees.
 */
package fileexplorer.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.LinearInterpolator;

public final class RotateAnimatorListener extends AnimatorListenerAdapter {
    public final InitEngineActivity.InitItemAdapter.ItemViewHolder iconHolder;

    public RotateAnimatorListener(InitEngineActivity.InitItemAdapter.ItemViewHolder iconHolder) {
        this.iconHolder = iconHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // rotationBy adds to the icon's current angle instead of setting an absolute one, so the
        // icon ends each turn at the angle it started from.
        this.iconHolder.icon.animate().rotationBy(360.0F).setDuration(1000L).setInterpolator(new LinearInterpolator()).start();
    }
}
