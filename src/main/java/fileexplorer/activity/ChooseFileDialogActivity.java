/*
 * Hosts a directory chooser dialog in file mode and turns its callbacks into this activity's
 * result. A chosen document comes back under "selected_file" with RESULT_OK, and a roots change
 * comes back as "clear_click" with RESULT_OK. Cancelling, or having no root, closes the screen
 * without setting a result.
 */
package fileexplorer.activity;

import android.content.Intent;
import android.os.Bundle;

import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;

import app.storage.DirectoryChooserDialog;
import app.storage.TransparentDialogActivity;

public class ChooseFileDialogActivity extends TransparentDialogActivity implements DirectoryChooserDialog.DirectoryChooserCallback {

    /**
     * Finishing without calling setResult leaves the caller the default canceled result.
     */
    @Override
    public final void onCancel() {
        finish();
    }

    @Override
    public final void onContentReady() {
        DirectoryChooserDialog directoryChooserDialog = new DirectoryChooserDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("choose_file", true);
        // The arguments are set before the dialog is shown, so the dialog already has them when it
        // is created.
        directoryChooserDialog.setArguments(bundle);
        directoryChooserDialog.showSafely(this, "ChooseDirectoryDialogFragment");
    }

    @Override
    public final void onDirectoryChanged(DocumentInfo documentInfo, DocumentStack documentStack) {
    }

    /** No storage to choose from: the screen closes without a choice. */
    @Override
    public final void onNoRoot() {
        finish();
    }

    @Override
    public final void onDocumentSelected(DocumentInfo documentInfo) {
        Intent intent = new Intent();
        intent.putExtra("selected_file", documentInfo);
        // A value of -1 is RESULT_OK, so the caller treats the extra as a real choice.
        setResult(-1, intent);
        finish();
    }

    @Override
    public final void onRootsChanged() {
        Intent intent = new Intent();
        intent.putExtra("clear_click", true);
        setResult(-1, intent);
        finish();
    }
}
