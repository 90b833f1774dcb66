/*
 * When a dialog button is clicked, stores the picker's current value under user_random_number in
 * the main preferences, then kills its own process.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.main.AppPrefs;

/**
 * Saves the number picked in the developer screen as the user random number, then ends the
 * process so the app starts again with it.
 */
public final class SaveListener implements DialogInterface.OnClickListener {
    public final DialogFragment dialogFragment;
    public final NumberPicker picker;

    public SaveListener(DialogFragment dialogFragment, NumberPicker picker) {
        this.dialogFragment = dialogFragment;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPrefs.mainPrefs.putInt(dialogFragment.getContext(), picker.getValue(), "user_random_number");
        // Comes last because nothing after it in this process runs, and the picked value takes
        // effect only on the next start.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
