/*
 * Confirm-button handler for a delete prompt: each click creates a new FileOperationTask bound to
 * the held DirectoryFragment with the stored documents and target, then executes it with an empty
 * parameter array.
 */
package app.explorer.network;

import android.content.DialogInterface;

import app.core.Logger2;

import java.util.ArrayList;

/**
 * Confirm handler for a delete prompt; it starts DirectoryFragment's FileOperationTask on the given
 * documents and target.
 */
public final class DeleteClickListener implements DialogInterface.OnClickListener {

    public final DirectoryFragment fragment;

    public final ArrayList documents;

    public final int target;

    public DeleteClickListener(DirectoryFragment fragment, ArrayList documents, int target) {
        this.fragment = fragment;
        this.documents = documents;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2 logger = DirectoryFragment.LOG;
        DirectoryFragment frag = this.fragment;
        // The which argument is ignored, so the task starts for whatever button this listener is
        // attached to.
        DirectoryFragment.FileOperationTask task = frag.new FileOperationTask(this.documents, this.target, false);

        Void[] params = new Void[0];
        task.execute(params);
    }
}
