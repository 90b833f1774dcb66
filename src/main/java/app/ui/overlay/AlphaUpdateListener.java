/*
 * Forwards each frame of a float animator to a PlayerOverlayController. Kind 0 passes the animated
 * value to setProgress. Any other kind applies the value as alpha to whichever of the overlay,
 * header and footer views are non-null.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PlayerOverlayController owner;

    public AlphaUpdateListener(PlayerOverlayController adPlayer, int i) {
        this.kind = i;
        this.owner = adPlayer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, or the cast throws ClassCastException on the first
        // frame.
        switch (this.kind) {
            case 0:
                this.owner.setProgress((float) ((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                float fFloatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The views are read from the owner on every frame, so a view set partway through
                // still receives the remaining alpha steps.
                View view = this.owner.overlayView;
                if (view != null) {
                    view.setAlpha(fFloatValue);
                }
                View view2 = this.owner.headerView;
                if (view2 != null) {
                    view2.setAlpha(fFloatValue);
                }
                View view3 = this.owner.footerView;
                if (view3 != null) {
                    view3.setAlpha(fFloatValue);
                    return;
                }
                return;
        }
    }
}
