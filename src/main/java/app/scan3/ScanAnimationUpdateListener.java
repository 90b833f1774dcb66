/*
 * Sends one animator's updates to one of several targets, chosen by the mode given at
 * construction. Each case casts the target to its own type and the animated value to int or float,
 * so a mode paired with the wrong target or value type throws ClassCastException.
 */
package app.scan3;

import android.animation.ValueAnimator;

import clean.lib.common.ui.view.MaskingView;
import clean.lib.selmemex.ui.activity.SelmeMexAnimActivity;

import app.callbacks2.CrashReporter;

import app.callbacks2.HexUtils;

import app.core.Logger2;

import com.google.android.exoplayer2.ui.PmWuSOdO_2;

import io.bidmachine.media3.ui.gngQmHsr_2;

public final class ScanAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final int mode;
	public final Object target;

	public ScanAnimationUpdateListener(Object target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		switch (mode) {
			case 0:
				MaskingView maskingView = (MaskingView) target;
				int initialState = MaskingView.INITIAL_STATE;
				// Requires an int-valued animator; the value is stored directly as the mask alpha.
				maskingView.alpha = (int) animation.getAnimatedValue();
				break;
			case 1:
				SelmeMexAnimActivity activity = (SelmeMexAnimActivity) target;
				Logger2 log = SelmeMexAnimActivity.LOG;
				// The value is used both as a percentage and as the Lottie progress; for example
				// 0.457 shows "45", since the cast truncates.
				float progress = (float) animation.getAnimatedValue();
				String percentageString = String.valueOf((int) (progress * 100));
				activity.percentageText.setText(percentageString);
				activity.lottieView.setProgress(progress);
				break;
			case 2:
				PmWuSOdO_2 drawableState = (PmWuSOdO_2) target;
				int sourceFlag = PmWuSOdO_2.rCVaQOdO;
				drawableState.OVncLnHn = (float) animation.getAnimatedValue();
				drawableState.invalidate(drawableState.hrDDUKao);
				break;
			case 3:
				// The target must be a HexUtils; it is used through its CrashReporter type to fade
				// contentView.
				CrashReporter crashReporter = (HexUtils) target;
				float alpha = (float) animation.getAnimatedValue();
				crashReporter.contentView.setAlpha(alpha);
				break;
			// Any mode other than 0 to 3 hands the target and animator to the static gngQmHsr
			// method.
			default:
				gngQmHsr_2.gngQmHsr((gngQmHsr_2) target, animation);
				break;
		}
	}
}
