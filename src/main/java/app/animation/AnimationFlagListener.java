package app.animation;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

// Keeps the owner's animating flag in step with the animator callbacks
public final class AnimationFlagListener extends ViewPropertyAnimatorListenerAdapter {

	public final BreakInCapture owner;

	public AnimationFlagListener(BreakInCapture owner) {
		this.owner = owner;
	}

	/**
	 * Set here and cleared in nvJULBLc, so animating reads true only between those callbacks.
	 */
	@Override
	public final void PmWuSOdO() {
		owner.animating = true;
	}

	@Override
	public final void nvJULBLc() {
		owner.animating = false;
	}

}
