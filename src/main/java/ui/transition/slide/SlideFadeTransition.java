/*
 * Fades views in while sliding them up into place over 150 ms, staggering each view's start by its
 * distance from the bottom edge of the scene.
 */
package ui.transition.slide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.transition.Fade;
import androidx.transition.SidePropagation;
import androidx.transition.TransitionValues;

public final class SlideFadeTransition extends Fade {
	public SlideFadeTransition() {
		super(Fade.IN);

		setDuration(150);
		// Control points (0,0) and (0.2,1) make the motion start fast and ease out.
		setInterpolator(PathInterpolatorCompat.create(0, 0, 0.2F, 1));

		SidePropagation propagation = new SidePropagation();
		propagation.setSide(Gravity.BOTTOM);
		propagation.setPropagationSpeed(1);
		setPropagation(propagation);
	}

	// Plays the fade together with a slide up from half the view's height.
	@Nullable
	@Override
	public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues start, @Nullable TransitionValues end) {
		View view = null;
		// Start values win; end values supply the view when only those exist.
		if (start != null) {
			view = start.view;
		}

		if (view == null && end != null) {
			view = end.view;
		}

		if (view == null) {
			return null;
		}

		Animator fade = super.createAnimator(sceneRoot, start, end);
		if (fade == null) {
			return null;
		}

		AnimatorSet set = new AnimatorSet();
		// A 200-pixel-tall view starts at translation 100 and rises to 0 alongside the fade.
		set.playTogether(fade, ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight() * 0.5F, 0));
		return set;
	}
}
