/*
 * Raises the ripple view's overlay flag when the first ripple animator starts;
 * GuideEntranceListener clears it after the second ripple ends.
 */
package permissionguide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class StartFlagListener extends AnimatorListenerAdapter {
    public final GuideLayout layout;

    public StartFlagListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.rippleView.overlayEnabled = true;
    }
}
