/*
 * Positive-button handler of CompressDialogFragment. It reads the typed archive name and picks a
 * default name from the selection. It then starts a CreateArchiveTask on the DirectoryFragment
 * behind the dialog's listener, storing the task as that fragment's currentTask first.
 */
package app.storage;

import android.content.DialogInterface;
import android.widget.EditText;

import app.listener.ActionDispatchListener;
import app.explorer.network.DirectoryFragment;
import app.core.Logger2;
import app.util2.CollectionUtils2;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

public final class CreateArchiveClickListener implements DialogInterface.OnClickListener {
    public final CompressDialogFragment dialog;
    public final EditText nameEdit;
    public final ArrayList documents;

    public CreateArchiveClickListener(CompressDialogFragment dialog, EditText nameEdit, ArrayList documents) {
        this.dialog = dialog;
        this.nameEdit = nameEdit;
        this.documents = documents;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CompressDialogFragment compressDialogFragment = dialog;
        // With no listener set on the dialog, the click does nothing.
        if (compressDialogFragment.listener != null) {
            String archiveName = nameEdit.getText().toString();
            ArrayList documents = this.documents;
            // Example: two or more documents give the "archive" string; exactly one gives that
            // document's display name. An empty list throws IndexOutOfBoundsException at get(0).
            String defaultName = documents.size() > 1 ? compressDialogFragment.getString(R.string.archive) : ((DocumentInfo) documents.get(0)).displayName;

            // The listener must be an ActionDispatchListener whose target is a DirectoryFragment,
            // or the casts throw.
            DirectoryFragment fileListFragment = (DirectoryFragment) ((ActionDispatchListener) compressDialogFragment.listener).target;
            Logger2 log = DirectoryFragment.LOG;
            DirectoryFragment.CreateArchiveTask task = fileListFragment.new CreateArchiveTask(documents, defaultName, archiveName);
            // The task is recorded on the fragment before it runs, so the fragment holds it while
            // it works.
            fileListFragment.currentTask = task;
            CollectionUtils2.executeTask(task, new Void[0]);
        }
    }
}
