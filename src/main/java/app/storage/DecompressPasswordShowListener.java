/*
 * Holds everything the decompress confirm action needs. Once the dialog is visible, it replaces
 * the positive button's click handling with a PasswordConfirmClickListener.
 */
package app.storage;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fileexplorer.model.DocumentInfo;

public final class DecompressPasswordShowListener implements DialogInterface.OnShowListener {

    public final DecompressDialogFragment decompressDialog;
    public final AlertDialog alertDialog;
    public final EditText passwordInput;
    public final String targetDirectory;
    public final DocumentInfo file;

    public DecompressPasswordShowListener(DecompressDialogFragment decompressDialog, AlertDialog alertDialog, EditText passwordInput, String targetDirectory, DocumentInfo file) {
        this.decompressDialog = decompressDialog;
        this.alertDialog = alertDialog;
        this.passwordInput = passwordInput;
        this.targetDirectory = targetDirectory;
        this.file = file;
    }


    @Override// android.content.DialogInterface.OnShowListener
    public final void onShow(final DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE. AlertDialog buttons exist only after the dialog
        // is shown, so this cannot run earlier. Setting a View listener bypasses the dialog's
        // auto-dismiss.
        this.alertDialog.getButton(-1).setOnClickListener(new PasswordConfirmClickListener(this.decompressDialog, this.passwordInput, this.targetDirectory, this.file, dialogInterface));
    }
}
