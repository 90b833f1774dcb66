/*
 * Backspace for the PIN chooser screen: each click removes the last character of the PIN entry
 * field.
 */
package app.applock;

import android.view.View;

import clean.lib.applock.ui.activity.ChooseLockPinActivity;

public final class ChooseLockPinBackspaceListener implements View.OnClickListener {

    public final ChooseLockPinActivity activity;

    public ChooseLockPinBackspaceListener(ChooseLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChooseLockPinActivity clpa = this.activity;

        String password = clpa.pinEntry.getText().toString();
        // An empty entry is left as it is; for "123" the text becomes "12".
        if (password.length() > 0) {
            clpa.pinEntry.setText(password.substring(0, password.length() - 1));
        }
    }
}
