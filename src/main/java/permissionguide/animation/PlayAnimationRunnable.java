/*
 * Starts one round of the guide animation. It replaces any previous set with a new one that plays,
 * in order, the ripple value rising from 0 to 255, the icon fading in, and the icon sliding out.
 * GuideEntranceListener takes over when that set ends and posts this runnable again, so the rounds
 * repeat.
 */
package permissionguide.animation;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public final class PlayAnimationRunnable implements Runnable {
    public final GuideLayout layout;

    public PlayAnimationRunnable(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!layout.canAnimate) {
            return;
        }
        if (!(layout.animatorSet == null)) {
            // Listeners are removed before cancel because cancel reports an end to them, which
            // would start GuideEntranceListener's phase for a dropped set.
            layout.animatorSet.removeAllListeners();
            layout.animatorSet.cancel();
            layout.animatorSet = null;
        }

        // The round begins with the hint fully shown and the icon hidden.
        layout.hintView.setAlpha(1.0f);
        layout.iconView.setAlpha(0f);

        ValueAnimator iconViewAlphaAnim = ValueAnimator.ofFloat(0, 1);
        iconViewAlphaAnim.setDuration(400);
        // Makes the icon view fade in.
        iconViewAlphaAnim.addUpdateListener(new AlphaUpdateListener(layout));

        // Makes ripple view animate
        ValueAnimator rippleAnim = ValueAnimator.ofInt(0, 255);
        rippleAnim.setDuration(250);
        rippleAnim.addUpdateListener(new RippleAlphaListener(layout));
        rippleAnim.addListener(new StartFlagListener(layout));

        ValueAnimator invitingAnim = ValueAnimator.ofFloat(0, 1);
        invitingAnim.setDuration(1000);
        invitingAnim.setInterpolator(new DecelerateInterpolator(2));
        invitingAnim.addUpdateListener(new TranslateUpdateListener(layout));

        layout.animatorSet = new AnimatorSet();
        layout.animatorSet.playSequentially(rippleAnim, iconViewAlphaAnim, invitingAnim);
        layout.animatorSet.addListener(new GuideEntranceListener(layout));
        layout.animatorSet.start();
    }


}
