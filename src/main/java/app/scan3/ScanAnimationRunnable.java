/*
 * Builds one scan pass: SCAN_LINE_Y moves from the view's height up to 0 over 1000 ms, waits 165
 * ms, then moves back down to the height over 1396 ms, 2561 ms in all. With no second image pair
 * the pass goes into scanAnimatorSet, which ScanAnimationSetListener restarts on end. Otherwise it
 * goes into fadeAnimatorSet, whose ScanAnimationEndListener swaps the images before restarting.
 */
package app.scan3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import clean.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationRunnable implements Runnable {
	public final ScanAnimationView view;

	public ScanAnimationRunnable(ScanAnimationView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Both second-pair resources zero means there is nothing to swap, so the plain looping set
		// is used.
		if (view.bg02ImageRes == 0 && view.fg02ImageRes == 0) {
			if (view.scanAnimatorSet != null) {
				// Listeners are removed before end() because end() fires onAnimationEnd, and the
				// old listener would restart the old set.
				view.scanAnimatorSet.removeAllListeners();
				view.scanAnimatorSet.end();
			}

			// Height is read when run executes, so a view not yet laid out gives height 0 and the
			// line does not move.
			ObjectAnimator upAnimator = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, view.getHeight(), 0);
			upAnimator.setDuration(1000);
			upAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

			// A single-value animator with no target only adds a 165 ms gap between the two moves.
			ValueAnimator middleAnimator = ValueAnimator.ofInt(0).setDuration(165);

			ObjectAnimator downAnimator = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, 0, view.getHeight());
			downAnimator.setDuration(1396);
			downAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

			view.scanAnimatorSet = new AnimatorSet();
			view.scanAnimatorSet.playSequentially(upAnimator, middleAnimator, downAnimator);
			view.scanAnimatorSet.addListener(new ScanAnimationSetListener(view));
			view.scanAnimatorSet.start();
		} else {
			if (view.fadeAnimatorSet != null) {
				// Same as above: detach the swap-and-restart listener before ending the old set.
				view.fadeAnimatorSet.removeAllListeners();
				view.fadeAnimatorSet.end();
			}

			ObjectAnimator upAnimator = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, view.getHeight(), 0);
			upAnimator.setDuration(1000);
			upAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

			ValueAnimator middleAnimator = ValueAnimator.ofInt(0).setDuration(165);

			ObjectAnimator downAnimator = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, 0, view.getHeight());
			downAnimator.setDuration(1396);
			downAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

			view.fadeAnimatorSet = new AnimatorSet();
			view.fadeAnimatorSet.playSequentially(upAnimator, middleAnimator, downAnimator);
			view.fadeAnimatorSet.addListener(new ScanAnimationEndListener(view));
			view.fadeAnimatorSet.start();
		}
	}
}
