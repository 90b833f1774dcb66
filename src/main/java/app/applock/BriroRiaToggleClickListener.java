/*
 * Click listener that flips the activity's disguise toggle: a checked button is turned off, an
 * unchecked one turned on.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.BriroRiaActivity;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

public final class BriroRiaToggleClickListener implements View.OnClickListener {

	public final BriroRiaActivity activity;

	public BriroRiaToggleClickListener(BriroRiaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ThinkToggleButton toggleButton = activity.toggleButton;
		// The button's current checked state decides which way it is flipped.
		if (toggleButton.checked) {
			toggleButton.turnOff(true);
		} else {
			toggleButton.turnOn(true);
		}
	}
}
