/*
 * Drives a repeating spinner on a CrashReporter, resetting rotation to 0 at start. Each repeat
 * completes the current step, copies the end angle and sweep into the start fields, and moves to
 * the next color. It then restarts with a 1332 ms duration if a restart was requested, or adds 1
 * to rotation otherwise.
 */
package ui.widget;

import android.animation.Animator;

public final class ProgressAnimationListener implements Animator.AnimatorListener {
	public final CrashReporter animation;
	public final CrashReporter.AnimationState callback;

	public ProgressAnimationListener(CrashReporter animation, CrashReporter.AnimationState callback) {
		this.animation = animation;
		this.callback = callback;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		animation.rotation = 0.0f;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		CrashReporter g = animation;
		CrashReporter.AnimationState callback = this.callback;
		CrashReporter.advance(g, 1.0f, callback, true);

		callback.startAngle = callback.endAngle;
		callback.startSweep = callback.endSweep;
		callback.sweepBase = callback.lastSweep;

		// move to next color
		callback.colorIndex = (callback.colorIndex + 1) % callback.colors.length;
		// The index wraps by modulo; for example, with 4 colors, index 3 becomes 0.
		callback.color = callback.colors[callback.colorIndex];

		if (g.restartRequested) {
			// Cleared before restarting, so each request causes only one restart.
			g.restartRequested = false;
			animator.cancel();
			animator.setDuration(1332L);
			animator.start();
		} else {
			g.rotation += 1.0f;
		}
	}

	@Override
	public void onAnimationEnd(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}
}
