/*
 * Positive-button handler of ChooseUncompressDirectoryDialog. At click time it reads the dialog's
 * current target directory and passes it, with the archive, to the dialog's callback. With no
 * callback it does nothing. With a null or empty target it logs an error and does not decompress.
 */
package app.storage;

import android.content.DialogInterface;
import android.text.TextUtils;

import fileexplorer.model.DocumentInfo;

public final class UncompressConfirmListener implements DialogInterface.OnClickListener {
    public final ChooseUncompressDirectoryDialog dialog;
    public final DocumentInfo documentInfo;

    public UncompressConfirmListener(ChooseUncompressDirectoryDialog dialog, DocumentInfo documentInfo) {
        this.dialog = dialog;
        this.documentInfo = documentInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChooseUncompressDirectoryDialog.UncompressCallback callback = dialog.callback;
        if (callback != null) {
            // The field is read at click time, so any change made after the dialog was built is
            // used.
            if (TextUtils.isEmpty(dialog.mTargetDirectory)) {
                ChooseUncompressDirectoryDialog.LOG.error("mTargetDirectory is empty", null);
            } else {
                callback.onDecompress(documentInfo, dialog.mTargetDirectory);
            }
        }
    }
}
