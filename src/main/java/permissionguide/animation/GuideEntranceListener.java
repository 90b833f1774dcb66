/*
 * Runs the second phase of the guide loop when PlayAnimationRunnable's set ends. It shows the
 * content and resets the toggle, then plays four animators in sequence: a ripple with the content
 * fading in, an icon slide, a toggle switch with the icon fading out, and a content fade-out.
 * Every step reads and writes the shared GuideLayout. When the set ends it posts a fresh
 * PlayAnimationRunnable, so the loop repeats until canAnimate turns false.
 */
package permissionguide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class GuideEntranceListener extends AnimatorListenerAdapter {
    public final GuideLayout layout;

    public GuideEntranceListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.contentView.setVisibility(View.VISIBLE);
        layout.contentView.bringToFront();
        layout.contentView.setTranslationY(0);
        // Reset the toggle before replaying the switch animation
        layout.toggleView.checked = false;
        layout.toggleView.disabled = false;
        layout.toggleView.progress = 0;
        layout.toggleView.knobPaint.setColor(0xFFB0B0B0);
        layout.toggleView.trackPaint.setColor(0xFF868686);
        // The fields above are written directly, so postInvalidate requests the redraw that shows
        // them.
        layout.toggleView.postInvalidate();
        layout.rippleView.rippleEnabled = true;

        // One fraction fades the content in, drives the ripple and fades the hint out, so hint and
        // content alpha keep summing to 1.
        ValueAnimator rippleAnim = ValueAnimator.ofFloat(0, 1);
        rippleAnim.setDuration(400);
        rippleAnim.setInterpolator(new AccelerateInterpolator());
        rippleAnim.addUpdateListener(animation1 -> {
            float val = (float) animation1.getAnimatedValue();
            layout.contentView.setAlpha(val);
            layout.rippleView.setFraction(val);
            layout.hintView.setAlpha(1 - val);
        });
        rippleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the flag StartFlagListener set when the first phase's ripple began.
                layout.rippleView.overlayEnabled = false;
            }
        });

        // toggle view translate
        ValueAnimator toggleMoveAnim = ValueAnimator.ofFloat(0, 1);
        toggleMoveAnim.setDuration(1100);
        toggleMoveAnim.setInterpolator(new DecelerateInterpolator(2));
        toggleMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Start values match TranslateUpdateListener's end offsets, so the icon continues from
            // where it stopped; with scale 2 it moves from (-120, -80) to (32, -320).
            final float moveOffsetX = 76 * layout.scale;
            final float moveOffsetY = -60 * 2 * layout.scale;
            final float startAtX = -60 * layout.scale;
            final float startAtY = -40 * layout.scale;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                layout.iconView.setTranslationX(startAtX + fraction * moveOffsetX);
                layout.iconView.setTranslationY(startAtY + fraction * moveOffsetY);
            }
        });

        // Toggle switch progress render
        ValueAnimator toggleSwitchAnim = ValueAnimator.ofFloat(0, 1);
        toggleSwitchAnim.setDuration(500);
        toggleSwitchAnim.setInterpolator(new AccelerateInterpolator());
        toggleSwitchAnim.addUpdateListener(switchAnimation -> {
            float fraction = switchAnimation.getAnimatedFraction();
            layout.toggleView.setProgress(fraction);
            layout.iconView.setAlpha(1 - fraction);
        });
        toggleSwitchAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The toggle is checked with progress back at 0, so setProgress sweeps it to 1
                // while the icon fades out.
                layout.toggleView.checked = true;
                layout.toggleView.progress = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                layout.toggleView.disabled = true;

                // Translation returns to zero while the icon sits at alpha 0, ready for the next
                // round's fade-in.
                layout.iconView.setTranslationX(0);
                layout.iconView.setTranslationY(0);
                layout.contentView.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator contentViewAlphaAnim = ObjectAnimator.ofFloat(layout.contentView, View.ALPHA, 1.0f, 0f);
        contentViewAlphaAnim.setDuration(500);
        contentViewAlphaAnim.setStartDelay(150);

        AnimatorSet animSet = new AnimatorSet();
        // Each animator starts after the previous one ends, about 2650 ms in all: 400 + 1100 + 500
        // + 150 delay + 500.
        animSet.playSequentially(rippleAnim, toggleMoveAnim, toggleSwitchAnim, contentViewAlphaAnim);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GuideLayout guideLayout = GuideEntranceListener.this.layout;
                PlayAnimationRunnable replayRunnable = new PlayAnimationRunnable(guideLayout);
                // Posting defers the restart to the view's queue instead of running it inside this
                // callback.
                guideLayout.post(replayRunnable);
            }
        });

        animSet.start();
    }
}
