/*
 * Makes scanAnimatorSet loop by starting it again whenever it ends, until the runnable strips its
 * listeners before ending it.
 */
package app.scan3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import clean.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationSetListener extends AnimatorListenerAdapter {
	public final ScanAnimationView view;

	public ScanAnimationSetListener(ScanAnimationView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Reads the field at end time, so it restarts whatever set the view holds then.
		if (view.scanAnimatorSet != null) {
			view.scanAnimatorSet.start();
		}
	}
}
