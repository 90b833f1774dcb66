/*
 * Handles the positive button of a delete confirmation by starting the fragment's
 * FileOperationTask on the chosen documents with the given operation.
 */
package app.explorer.network;

import android.content.DialogInterface;
import android.view.View;

import app.storage.DeleteConfirmView;

import java.util.ArrayList;

/**
 * The delete confirmation's OK: the chosen documents are deleted by the list's file operation,
 * into the recycle bin when the dialog offered and kept its recycle-bin box checked.
 */
public final class ClickHandler2 implements DialogInterface.OnClickListener {
    public final DirectoryFragment fragment;
    public final ArrayList documents;
    public final int operation;
    public final DeleteConfirmView confirmView;

    public ClickHandler2(DirectoryFragment fragment, ArrayList documents, int operation, DeleteConfirmView confirmView) {
        this.fragment = fragment;
        this.documents = documents;
        this.operation = operation;
        this.confirmView = confirmView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A hidden box counts as unchecked, so toRecycleBin is false whenever the dialog did not
        // show the box.
        boolean toRecycleBin = confirmView.recycleBinCheckBox.getVisibility() == View.VISIBLE
                && confirmView.recycleBinCheckBox.isChecked();
        // An inner-class instance bound to the fragment, created and executed once per click.
        fragment.new FileOperationTask(documents, operation, toRecycleBin).execute();
    }
}
