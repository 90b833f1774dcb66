/*
 * Builds the dialog where the user picks the directory an archive is extracted into. It reads the
 * archive's DocumentInfo from the "document_info" argument and sets the target to the archive's
 * parent directory. It shows that path and a radio option labelled with the archive's base name.
 * The radio group listener and the path view's click handler work on this dialog and its
 * mTargetDirectory. The decompress button passes the archive and that field to the
 * UncompressCallback, which is the host context when the host implements it.
 */
package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.applock.DialogActionListener;
import app.core.Logger2;
import app.player.ClickHandler;
import app.util3.DocumentCopyUtils;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;

import java.io.File;

public class ChooseUncompressDirectoryDialog extends BaseDialogFragment {
    public static final Logger2 LOG = Logger2.forClass(ChooseUncompressDirectoryDialog.class);
    /**
     * Current extraction target. It starts as the archive's parent directory and is read by
     * UncompressConfirmListener when decompress is pressed.
     */
    public String mTargetDirectory;
    public TextView mPathChoiceView;
    public View mPathChoiceDialogDivider;
    public DocumentStack mDocumentStack;
    public UncompressCallback callback;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement UncompressCallback, callback stays null and the
        // decompress button does nothing.
        if (context instanceof UncompressCallback) {
            callback = (UncompressCallback) context;
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Needs arguments holding a "document_info" parcelable whose path has a parent directory;
        // a null bundle, document or parent File leads to a NullPointerException here or on the
        // next line.
        DocumentInfo documentInfo = getArguments().getParcelable("document_info");
        String parentPath = new File(documentInfo.path).getParentFile().getAbsolutePath();
        mTargetDirectory = parentPath;

        Context context = getContext();
        //noinspection InflateParams
        View userView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_uncompress_directory, null);
        RadioButton buttonCreateDirectoryInCurrent = userView.findViewById(R.id.rb_current_file_name_directory);
        // The label is the base name from DocumentCopyUtils plus a trailing slash, shown as a
        // directory named after the archive.
        buttonCreateDirectoryInCurrent.setText(DocumentCopyUtils.getBaseName(documentInfo.displayName) + "/");

        mPathChoiceDialogDivider = userView.findViewById(R.id.v_line);
        mPathChoiceView = userView.findViewById(R.id.tv_selected_path);
        mPathChoiceView.setText(parentPath);

        mPathChoiceView.setOnClickListener(new ClickHandler(this, 5));
        RadioGroup radioGroup = userView.findViewById(R.id.rg_path_choice);
        // The listener gets parentPath along with this dialog; RadioChangeListener decides how a
        // checked option maps to a target.
        radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this, parentPath));

        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
        builder.setTitle(R.string.choose_path);
        builder.customView = userView;
        builder.setPositiveButton(R.string.menu_decompress,
                new UncompressConfirmListener(this, documentInfo));
        builder.setNegativeButton(R.string.cancel, new DialogActionListener(this, 10));
        Dialog dialog = builder.create();
        // Only the buttons close the dialog; a touch outside it does not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public interface UncompressCallback {
        void onDecompress(DocumentInfo documentInfo, String targetDirectory);

        void onCancel();
    }
}
