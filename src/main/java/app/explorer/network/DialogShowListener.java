/*
 * Wires the positive button of a rename AlertDialog once the dialog is on screen. The constructor
 * stores what a rename click needs, and onShow passes those values and the dialog to a new
 * RenameClickListener attached straight to the button.
 */
package app.explorer.network;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import fileexplorer.activity.MainActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final RenameDialogFragment owner;
    public final AlertDialog dialog;
    public final EditText editText;
    public final Context context;
    public final String name;
    public final MainActivity activity;

    /**
     * The FragmentActivity argument goes into the context field and the MainActivity argument into
     * the activity field; onShow passes them on in that order.
     */
    public DialogShowListener(FragmentActivity activity, EditText editText, AlertDialog dialog, MainActivity context, RenameDialogFragment owner, String name) {
        this.owner = owner;
        this.dialog = dialog;
        this.editText = editText;
        this.context = activity;
        this.name = name;
        this.activity = context;
    }

    @Override
    public final void onShow(DialogInterface di) {
        EditText finalEditText = this.editText;
        Context finalActivity = this.context;
        String finalName = this.name;
        MainActivity finalContext = this.activity;
        RenameDialogFragment owner = this.owner;
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. AlertDialog creates its buttons only when shown,
        // so this runs in onShow. A listener set directly on the button replaces the default
        // handler that dismisses the dialog, so closing is left to RenameClickListener.
        alertDialog.getButton(-1).setOnClickListener(new RenameClickListener(finalActivity, finalEditText, alertDialog, finalContext, owner, finalName));
    }
}
