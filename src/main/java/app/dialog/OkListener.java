/*
 * The click body is empty, so the button does nothing here beyond what the dialog itself does; the
 * type is stored but not read in this class.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog. Types 0 and 1 are the fake-region dialogs of the two
 * developer screens, whose button click is taken over in onResume once the dialog shows.
 */
public final class OkListener implements DialogInterface.OnClickListener {
    public final int type;

    public OkListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
