/*
 * Ends each pass of the fade animator set by switching the two image views to the other image
 * pair, then restarts the same set, so passes alternate pairs in a loop.
 */
package app.scan3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationEndListener extends AnimatorListenerAdapter {
	public final ScanAnimationView view;

	public ScanAnimationEndListener(ScanAnimationView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		// Swap between the two image pairs on every pass
		if (view.fg02ImageRes != 0 && view.fg02ImageRes != 0) {
			// initialized set means the second pair is showing, so this branch restores the first
			// pair and clears the flag.
			if (view.initialized) {
				view.initialized = false;
				view.bgImageView.setImageResource(view.bgImageRes);
				view.fgImageView.setImageResource(view.fgImageRes);
			} else {
				view.initialized = true;
				view.bgImageView.setImageResource(view.bg02ImageRes);
				view.fgImageView.setImageResource(view.fg02ImageRes);
			}
		}

		// Restarting here is what keeps the loop going; nothing restarts if the set is absent.
		if (view.fadeAnimatorSet != null) {
			view.fadeAnimatorSet.start();
		}
	}
}
