/*
 * Text watcher that updates the PIN-setup title as the user types. It only does this in entry
 * stages 1, 2 and 4, using the same validatePin check that the keypad runs on submit.
 */
package app.applock;

import android.text.Editable;
import android.text.TextWatcher;

import clean.lib.applock.ui.activity.ChooseLockPinActivity;

import fileexplorer.filemanager.ds.R;

public final class ChooseLockPinTextWatcher implements TextWatcher {
    
    public final ChooseLockPinActivity activity;
    public ChooseLockPinTextWatcher(ChooseLockPinActivity activity){
     this.activity=activity;
 }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field from the activity instead of the Editable argument, though both hold the
        // same text.
        String pin = activity.pinEntry.getText().toString();
        if (activity.stage == 2 || activity.stage == 1 || activity.stage == 4) {
            int length = pin.length();
            // An empty field leaves the title unchanged, for example right after the long-press
            // clear.
            if (length > 0) {
                // The minimum is four digits, so "123" shows the too-short message formatted with
                // 4.
                if (length < 4) {
                    String msg = activity.getString(R.string.lockpassword_passcode_too_short, 4);
                    activity.titleView.setText(msg);
                } else {
                    String error = activity.validatePin(pin);
                    if (error != null) {
                        activity.titleView.setText(error);
                    } else
                        activity.titleView.setText(R.string.lockpassword_press_continue);
                }
            }
        }
    }

}
