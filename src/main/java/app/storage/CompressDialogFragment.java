/*
 * Builds the compress dialog. It reads the chosen files from the "compressed_files" argument,
 * inflates a layout with a password field and a show-password checkbox, and wraps them in a dialog
 * with Compress and Cancel buttons. The Compress button passes this fragment, the password field
 * and the file list to CreateArchiveClickListener.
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
import androidx.fragment.app.FragmentActivity;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class CompressDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {
    public CompressListener listener;

    public interface CompressListener {
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The caller must have put a parcelable list under "compressed_files" in the arguments;
        // getArguments() returning null would throw here.
        ArrayList arrayList = getArguments().getParcelableArrayList("compressed_files");
        Context context = getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_compress, null);
        EditText editText = (EditText) inflate.findViewById(R.id.et_password);
        ((CheckBox) inflate.findViewById(R.id.cb_show_password)).setOnCheckedChangeListener(new PasswordVisibilityListener(editText));
        com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder dialogBuilder = new com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder(context);
        dialogBuilder.setTitle(R.string.menu_compress);
        dialogBuilder.customView = inflate;
        // The password EditText itself is handed over, not its text, so the password is read when
        // the button is pressed.
        dialogBuilder.setPositiveButton(R.string.menu_compress, new CreateArchiveClickListener(this,  editText, arrayList));
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        return dialogBuilder.create();
    }

    public static final int DEFAULT_INDEX = 0;
}
