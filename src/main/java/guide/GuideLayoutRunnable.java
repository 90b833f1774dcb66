/*
 * Runnable posted to the guide view that builds and starts one round of the guide animation on
 * each run, resetting the switch and ripple first. The view's ready flag gates every round. The
 * set is stored in view.animatorSet so the view can reach it, and when the set ends the runnable
 * re-posts itself.
 */
package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * Plays the runtime permission guide once the view is laid out: the hand slides up to the
 * switch, the row ripples and the switch turns on; after a pause it starts over, for as long as
 * the view is ready.
 */
public final class GuideLayoutRunnable implements Runnable {
    public final RuntimePermissionGuideView guideView;

    public GuideLayoutRunnable(RuntimePermissionGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        RuntimePermissionGuideView view = guideView;
        // A view that is not ready gets no round, which also ends the repeat loop.
        if (!view.ready) {
            return;
        }
        view.toggleView.setProgress(0f);
        view.rippleDescView.setFraction(0f);

        // Starts 60 dp below its resting place, scaled by the view's density, and slides up to it.
        ObjectAnimator handIn = ObjectAnimator.ofFloat(view.handView, "translationY", 60f * view.density, 0f);
        handIn.setDuration(400);
        ValueAnimator turnOn = ValueAnimator.ofFloat(0f, 1f);
        turnOn.setDuration(500);
        // One fraction drives both the ripple and the switch, so they finish together.
        turnOn.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            view.rippleDescView.setFraction(fraction);
            view.toggleView.setProgress(fraction);
        });
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(handIn, turnOn);
        set.setStartDelay(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Start over after a pause while the screen still shows the guide
                if (view.ready) {
                    view.postDelayed(GuideLayoutRunnable.this, 800);
                }
            }
        });
        view.animatorSet = set;
        set.start();
    }
}
