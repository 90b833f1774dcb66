/*
 * Styles an AlertDialog's buttons from a DialogBuilder's flags and colors once the dialog is
 * shown, when its buttons exist. When the builder keeps the dialog open on a positive click, it
 * replaces that button's handler with a ButtonClickListener.
 */
package dialog;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {
    public final DialogBuilder builder;
    public final AlertDialog dialog;

    public AlertDialogShowListener(DialogBuilder dialogBuilder, AlertDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DialogBuilder dialogBuilder = this.builder;
        dialogBuilder.getClass();
        AlertDialog alertDialog = this.dialog;
        // -1, -3 and -2 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL and BUTTON_NEGATIVE.
        Button positiveButton = alertDialog.getButton(-1);
        positiveButton.setAllCaps(false);
        if (dialogBuilder.positiveButtonTextColorSet) {
            positiveButton.setTextColor(dialogBuilder.positiveButtonTextColor);
        }
        // A View click listener replaces AlertDialog's own handler, which would dismiss the
        // dialog, so the dialog stays open and ButtonClickListener calls the builder's callback
        // instead.
        if (!dialogBuilder.dismissOnPositiveButtonClick) {
            positiveButton.setOnClickListener(new ButtonClickListener(dialogBuilder, dialogInterface));
        }
        alertDialog.getButton(-3).setAllCaps(false);
        Button negativeButton = alertDialog.getButton(-2);
        negativeButton.setAllCaps(false);
        if (dialogBuilder.negativeButtonTextColorSet) {
            negativeButton.setTextColor(dialogBuilder.negativeButtonTextColor);
        } else {
            negativeButton.setTextColor(dialogBuilder.defaultNegativeButtonTextColor);
        }
    }
}
