/*
 * Shows a password prompt for extracting an archive. The host activity becomes the
 * DecompressListener if it implements that interface. The file and target directory come from the
 * fragment arguments. The confirm action is attached only once the dialog is shown, through
 * DecompressPasswordShowListener, which in turn installs PasswordConfirmClickListener.
 */
package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.clean.ui.DialogOptionClickListener;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import photoui.listener.CheckChangeListener;

public class DecompressDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {
    public DecompressListener listener;

    public interface DecompressListener {
        void onDecompress(DocumentInfo file, String password, String targetDirectory);

        void onCancelled();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement DecompressListener leaves listener null, and a confirmed
        // password then produces no callback.
        if (context instanceof DecompressListener) {
            this.listener = (DecompressListener) context;
        }
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Expects "decompress_file" (a DocumentInfo) and "target_directory" in the arguments; a
        // missing argument bundle throws.
        DocumentInfo file = (DocumentInfo) arguments.getParcelable("decompress_file");
        String targetDirectory = arguments.getString("target_directory");

        Context context = getContext();

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_input_password, null);
        EditText editText = (EditText) inflate.findViewById(R.id.et_password);
        ((CheckBox) inflate.findViewById(R.id.cb_show_password)).setOnCheckedChangeListener(new CheckChangeListener(editText, 2));

        com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder dialogBuilder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(context);
        dialogBuilder.setTitle(R.string.input_password);

        dialogBuilder.customView = inflate;
        // No handler is given here because AlertDialog dismisses after its own button handler
        // runs. The real click listener is set on the button in onShow so that an empty password
        // can keep the dialog open.
        dialogBuilder.setPositiveButton(R.string.menu_decompress, null);
        dialogBuilder.setNegativeButton(R.string.cancel, new DialogOptionClickListener(this, 5));

        AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DecompressPasswordShowListener(this, dialog, editText, targetDirectory, file));
        // Touching outside cannot dismiss the prompt; the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final int DEFAULT_INDEX = 0;
}
