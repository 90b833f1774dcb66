/*
 * Shows a titled dialog with one "got it" button for a failed price load, and calls the subclass
 * hook onDialogDismissed after the base dismissal.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;

import fileexplorer.filemanager.ds.R;

public abstract class PriceLoadErrorDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setTitle(R.string.dialog_title_load_price_error);
        builder.setMessage(R.string.msg_price_load_error);
        builder.setPositiveButton(R.string.got_it, null);
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Subclasses get this for every dismissal that reaches onDismiss, so react there instead
        // of on the button.
        onDialogDismissed();
    }

    public abstract void onDialogDismissed();
}
