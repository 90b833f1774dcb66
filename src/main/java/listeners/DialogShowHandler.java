/*
 * Hooks the positive button of a text-entry dialog once the dialog is shown, and hands its clicks
 * to a ViewActionClickListener that checks the field's text. Kind picks which check runs. The new
 * listener replaces the button's default one, so the dialog closes only if that check closes it.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.manager.listener.ViewActionClickListener;

/**
 * Once a text-entry dialog shows, its positive button exists: the button then checks the typed
 * text itself, so a bad entry keeps the dialog open. Kind 0 is the misc-info screen's version
 * code (stored when valid); kind 1 is the about screen's developer code.
 */
public final class DialogShowHandler implements DialogInterface.OnShowListener {
    public final BaseDialogFragment.ThinkDialogFragment dialogFragment;
    public final AlertDialog dialog;
    public final EditText textField;
    public final int kind;

    public DialogShowHandler(BaseDialogFragment.ThinkDialogFragment dialogFragment, AlertDialog dialog, EditText textField, int kind) {
        this.dialogFragment = dialogFragment;
        this.dialog = dialog;
        this.textField = textField;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton gives a button only after the dialog has been shown, which is why the hook
        // waits for onShow.
        switch (kind) {
            case 1: {
                // ViewActionClickListener checks the about code under any case it has no other use for.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewActionClickListener(3, dialogFragment, textField, dialog));
                break;
            }
            // Kind 0, and any kind other than 1, is handed to case 1 of ViewActionClickListener.
            default: {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewActionClickListener(1, dialogFragment, textField, dialog));
            }
        }
    }
}
