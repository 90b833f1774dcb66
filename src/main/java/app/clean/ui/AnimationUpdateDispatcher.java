/*
 * Relays each animation frame to one of three targets chosen by kind. Kind 0 sets the
 * virus-pattern screen's action button alpha, kind 1 writes the empty-folder screen's cleaned
 * count, and any other kind passes the animator to GaugeView.
 */
package app.clean.ui;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import clean.lib.networkspeed.ui.view.GaugeView;

/**
 * Animator update listener shared by several screens; {@code kind} selects which one is updated.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    /**
     * Must be the type the kind's branch casts to, or the first frame throws ClassCastException.
     */
    public final KeyEvent.Callback view;

    public AnimationUpdateDispatcher(KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kind 0 needs an animator producing Float values and kind 1 one producing Integer values,
        // because each value is unboxed by cast.
        switch (this.kind) {
            case 0:
                ((VirusPatternUpdateActivity) view).actionButton.setAlpha((Float) animation.getAnimatedValue());
                break;
            case 1:
                ((CleanEmptyFolderActivity) view).cleanedCountText.setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
                break;
            default:
                GaugeView.applyAnimatedValue((GaugeView) view, animation);
                break;
        }
    }
}
