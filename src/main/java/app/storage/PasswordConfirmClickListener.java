/*
 * Handles the decompress prompt's confirm button. A non-empty password is passed to the fragment's
 * listener along with the file and target directory, and the dialog is dismissed. An empty field
 * shakes instead and leaves the dialog open.
 */
package app.storage;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final DecompressDialogFragment dialog;
    public final EditText passwordInput;
    public final String directory;
    public final DocumentInfo file;
    public final DialogInterface dialogInterface;

    public PasswordConfirmClickListener(DecompressDialogFragment dialog, EditText passwordInput, String directory, DocumentInfo file, DialogInterface dialogInterface) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
        this.directory = directory;
        this.file = file;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public final void onClick(View v) {
        DecompressDialogFragment dialog = this.dialog;
        // TextUtils.isEmpty treats "" as empty, so any single character, even a space, is
        // accepted.
        if (!TextUtils.isEmpty(this.passwordInput.getText().toString())) {
            DecompressDialogFragment.DecompressListener listener = dialog.listener;
            if (listener != null) {
                listener.onDecompress(this.file, this.passwordInput.getText().toString(), this.directory);
            }
            // Dismisses even when no listener is attached, so the password is then dropped.
            dialogInterface.dismiss();
            return;
        }
        // Because the dialog stays open here, the user can retype without reopening the prompt.
        this.passwordInput.startAnimation(AnimationUtils.loadAnimation(dialog.getActivity(), R.anim.th_shake));
    }
}
