package app.storage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.explorer.network.MoveFragment;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks where the selected documents are copied (operation 1) or moved (operation 2); choosing a
 * folder opens the folder picker (MoveFragment), which runs the operation there.
 */
public class FileOperationDialogFragment extends OperationStrings {
    public int operation;
    public ArrayList<DocumentInfo> documents;

    public static FileOperationDialogFragment newInstance(int operation, List documents) {
        FileOperationDialogFragment fragment = new FileOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("operation", operation);
        args.putParcelableArrayList("documents", new ArrayList<DocumentInfo>(documents));
        fragment.setArguments(args);
        return fragment;
    }

    /** The list of operations; only its listener type is named here. */
    public static final class OperationListAdapter {

        /** Marks a listener of the operation list. */
        public interface Listener {
        }
    }

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        operation = args.getInt("operation");
        documents = args.getParcelableArrayList("documents");
        Context context = requireContext();
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
        builder.setTitle(getDestinationLabel(operation, context));
        builder.setMessage(context.getResources().getQuantityString(R.plurals.item, documents.size(), documents.size()));
        builder.setPositiveButton(R.string.choose_folder, (dialog, which) -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                MoveFragment.newInstance(activity.getSupportFragmentManager(), documents, null, operation == 2);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
