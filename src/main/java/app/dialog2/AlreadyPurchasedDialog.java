/*
 * Builds a dialog with a fixed message, a "got it" button and a "contact us" button, and leaves
 * the contact action to a subclass through an abstract hook.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;

import fileexplorer.filemanager.ds.R;

public abstract class AlreadyPurchasedDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getContext());
        builder.setMessage(R.string.dialog_message_already_purchase_iab_license);
        // No listener is passed, so no code of this class runs for this button.
        builder.setPositiveButton(R.string.got_it, null);
        // The neutral button is the only route into onContactUsClicked.
        builder.setNeutralButton(R.string.contact_us, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                onContactUsClicked();
            }
        });
        return builder.create();
    }

    /**
     * Only forwards to super, so unlike the sibling dialogs no subclass hook runs on dismissal.
     */
    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public abstract void onContactUsClicked();
}
