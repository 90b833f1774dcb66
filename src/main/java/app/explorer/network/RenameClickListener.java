/*
 * Handles the confirm click of a rename dialog. An empty name shakes the input field and leaves
 * the dialog open. Otherwise the dialog is dismissed and, if the name differs from the original, a
 * RenameTask renames the RenameDialogFragment's document on the executor that ProviderExecutor
 * returns for that document's authority.
 */
package app.explorer.network;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.util3.ProviderExecutor;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

public final class RenameClickListener implements View.OnClickListener {

    public final RenameDialogFragment controller;
    public final EditText nameInput;
    public final Context context;
    public final AlertDialog dialog;
    public final String originalName;
    public final MainActivity activity;

    public RenameClickListener(Context context, EditText nameInput, AlertDialog dialog, MainActivity activity, RenameDialogFragment controllerAdapter, String originalName) {
        this.controller = controllerAdapter;
        this.nameInput = nameInput;
        this.context = context;
        this.dialog = dialog;
        this.originalName = originalName;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RenameDialogFragment controller = this.controller;
        EditText textView = this.nameInput;
        // The text is taken exactly as typed, without trimming, so " a" and "a" count as different
        // names.
        String trim = textView.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            textView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shake));
            return;
        } else {
            this.dialog.dismiss();
            // Confirming the unchanged name only closes the dialog and starts no task.
            if (!originalName.equals(trim)) {
                DocumentInfo info = controller.document;
                RenameDialogFragment.RenameTask task = new RenameDialogFragment.RenameTask(activity, info, trim);
                // The executor is looked up per document authority, so each rename runs on the
                // executor for the provider that owns the document.
                task.executeOnExecutor(ProviderExecutor.getInstance(controller.document.authority), new Void[0]);
            }
            return;
        }
    }
}
