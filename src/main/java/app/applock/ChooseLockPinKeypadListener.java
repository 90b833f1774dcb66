/*
 * Dial pad handler for the PIN-setup screen. It drives the activity's stage: entry stages 1, 2 and
 * 4 validate the typed PIN and store it before moving to stage 3. Stage 3 compares a second entry
 * against that stored PIN, then either saves it or resets to stage 4.
 */
package app.applock;

import android.text.TextUtils;
import android.view.animation.AnimationUtils;

import clean.lib.applock.ui.activity.ChooseLockPinActivity;
import clean.lib.applock.ui.view.DialView;

import fileexplorer.filemanager.ds.R;

public final class ChooseLockPinKeypadListener implements DialView.OnDialPadListener {
    public final ChooseLockPinActivity activity;

    public ChooseLockPinKeypadListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    // Key 100 submits the entered PIN; any other key appends its digit.
    @Override
    public final void onKeyPressed(int keyValue) {
        ChooseLockPinActivity activity = this.activity;
        String validate;
        if (keyValue == 100) {
            String pin = activity.pinEntry.getText().toString();
            // Submitting an empty field does nothing and leaves the stage unchanged.
            if (!TextUtils.isEmpty(pin)) {
                int i = activity.stage;
                if (i == 2 || i == 1 || i == 4) {
                    // validatePin returns null when the PIN is acceptable, otherwise an error
                    // message to show.
                    validate = activity.validatePin(pin);
                    if (validate == null) {
                        activity.pinCode = pin;
                        activity.updateStage(3);
                    } else {
                        activity.titleView.setText(validate);
                        activity.pinEntry.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
                    }
                } else if (i == 3) {
                    // pinCode was stored when this stage was entered, so this checks that the
                    // second entry repeats the first.
                    if (activity.pinCode.equals(pin)) {
                        ChooseLockPinActivity.LOG.debug("Success to set Lock Pin.");
                        activity.savePin(pin);
                    } else {
                        // Clearing pinCode on a mismatch means the next submit in stage 4 stores a
                        // fresh first entry.
                        activity.pinCode = null;
                        activity.updateStage(4);
                    }
                }
            }
        } else {
            // Digits are appended as text, so a field holding "12" and key 3 becomes "123".
            validate = activity.pinEntry.getText().toString() + keyValue;
            activity.pinEntry.setText(validate);
        }
    }
}
