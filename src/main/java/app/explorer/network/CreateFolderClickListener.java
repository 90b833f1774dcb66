/*
 * Handles the positive button of the create-directory dialog: it checks the typed name and then
 * starts a CreateDirTask that makes the folder under the parent document. An empty name, or a name
 * that already exists under the parent's path, gets a short toast instead, and a null parent does
 * nothing. The running task is kept in owner.createTask, so a later click can replace it.
 */
package app.explorer.network;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.core.Logger2;
import app.util3.ProviderExecutor;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.io.File;

public final class CreateFolderClickListener implements DialogInterface.OnClickListener {
    public final Context toastContext;
    public final DocumentInfo parentDocument;
    public final EditText nameInput;
    public final CreateDirDialogFragment owner;

    public CreateFolderClickListener(CreateDirDialogFragment owner, EditText nameInput, Context toastContext, DocumentInfo parentDocument) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.toastContext = toastContext;
        this.parentDocument = parentDocument;
    }

    @Override
    public final void onClick(DialogInterface unused, int unused2) {
        Logger2 log = CreateDirDialogFragment.LOG;
        CreateDirDialogFragment owner = this.owner;
        EditText input = this.nameInput;
        Context toastContext = this.toastContext;
        DocumentInfo target = this.parentDocument;
        String directoryName = input.getText().toString();
        // An empty name only shows a short toast, and no task is started.
        if (TextUtils.isEmpty(directoryName)) {
            Toast.makeText(toastContext, R.string.fill_in_directory_name, 0).show();
        } else if (target != null) {
            // The existence check runs only when the parent has a path; with an empty path the
            // check is skipped and the task starts.
            if (!TextUtils.isEmpty(target.path) && new File(target.path, directoryName).exists()) {
                Toast.makeText(toastContext, R.string.toast_directory_already_exist, 0).show();
            } else {
                // A previous task is detached, and cancelled before the new one
                // replaces it, so only the latest task reports to owner.
                if (owner.createTask != null) {
                    CreateDirDialogFragment.CreateDirTask task = owner.createTask;
                    task.listener = null;
                    task.cancel(true);
                }
                // The task gets the application context rather than the dialog's, and it runs on
                // the executor chosen for the parent's authority.
                CreateDirDialogFragment.CreateDirTask worker = new CreateDirDialogFragment.CreateDirTask(toastContext.getApplicationContext(), target, directoryName);
                owner.createTask = worker;
                worker.listener = owner.noopListener;
                worker.executeOnExecutor(ProviderExecutor.getInstance(target.authority));
            }
        }
    }
}
