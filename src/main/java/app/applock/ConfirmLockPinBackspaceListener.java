/*
 * Backspace for the PIN confirmation screen: each click drops the last character typed.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class ConfirmLockPinBackspaceListener implements View.OnClickListener {

	public final ConfirmLockPinActivity activity;

	public ConfirmLockPinBackspaceListener(ConfirmLockPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ConfirmLockPinActivity clpa = this.activity;

		String password = clpa.pinEntry.getText().toString();
		// Guards the empty field, where substring(0, -1) would throw.
		if (password.length() > 0) {
			clpa.pinEntry.setText(password.substring(0, password.length() - 1));
		}
	}
}
