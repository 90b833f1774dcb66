/*
 * Wires the positive button of an alert dialog once it is shown. Before the dialog is shown,
 * AlertDialog.getButton can return no button, which is why this runs in onShow. The kind selects
 * the owner type and the extra's type. The owner then handles the click through a
 * DialogActionListener, which replaces the button's default click handling, so the dialog no
 * longer dismisses automatically.
 */
package app.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.explorer.network.CreateDirDialog;

import app.manager.listener.DialogActionListener;

import fileexplorer.activity.PdfReaderActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final Object extra;
    public final com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment owner;
    /**
     * Selects the branch in onShow; it must match the real types of owner and extra, or the casts
     * there fail.
     */
    public final int kind;

    public DialogShowListener(
            com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment owner, AlertDialog dialog,
            KeyEvent.Callback extra, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.extra = extra;

        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Kind 0 expects the PDF reader's InputDialogFragment owner with an EditText extra. Every
        // other kind expects a CreateDirDialog owner with a Context extra.
        switch (kind) {
            // Listed first but reached for every kind except 0; action code 4 tells
            // DialogActionListener to run the create-directory handling.
            default: {
                CreateDirDialog owner = (CreateDirDialog) this.owner;
                AlertDialog dialog = this.dialog;
                Context context = (Context) this.extra;

                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new DialogActionListener(4, owner, context, dialog));
                break;
            }
            // Last case, so no break is needed. Action code 3 receives the EditText to read the
            // typed input, plus the shown dialog interface.
            case 0: {
                PdfReaderActivity.InputDialogFragment owner = (PdfReaderActivity.InputDialogFragment) this.owner;
                AlertDialog dialog = this.dialog;
                EditText editText = (EditText) this.extra;

                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new DialogActionListener(3, owner, editText, dialogInterface));
            }
        }
    }
}
