/*
 * Dialog that picks the destination folder for copying or moving the passed documents.
 * onCreateView reads the operation and documents from the arguments and wires the buttons. It then
 * starts browsing at the primary root's top folder. refreshUi restarts loader 0 for the current
 * folder and keeps only the subfolders for FolderAdapter. A tap on a folder makes it current,
 * pushes it on pathStack and reloads. When the operation finishes, taskCallback toasts the outcome
 * and dismisses the dialog.
 */
package app.storage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.FileOperation;
import app.browser.ui.ClickDispatcher;
import app.core.Logger2;
import app.documents.DirectoryResult;
import app.documents.DocumentOperations;
import app.manager.DocumentLoader;
import app.player.ActionClickListener;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;
import fileexplorer.model.RootInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks where the selected documents are copied (operation 1) or moved (operation 2): the user
 * browses the primary storage's folders and OK runs the operation into the folder shown. The
 * buttons' clicks are ClickDispatcher kind 14; "Other folder" (ActionClickListener kind 8) hands
 * the documents to the file list's paste bar instead.
 */
public class FileOperationDialogFragment extends OperationStrings {
    public static final Logger2 LOG = Logger2.forClass(FileOperationDialogFragment.class);

    /**
     * 1 for copy, 2 for move, read from the arguments each time the view is created.
     */
    public int operation;
    public ArrayList<DocumentInfo> documents;
    /**
     * Primary storage root the loader reads from; when it is null the dialog dismisses itself.
     */
    public RootInfo rootInfo;
    /**
     * Folders opened so far, with the root at the bottom and the current folder on top.
     */
    public final DocumentStack pathStack = new DocumentStack();
    /**
     * Folder whose subfolders are listed and into which OK runs the operation.
     */
    public DocumentInfo currentDocument;
    public FileOperation operationTask;

    public View headerView;
    public View actionRow;
    public TextView pathText;
    public RecyclerView listContainer;
    public View footerView;
    public final FolderAdapter folderAdapter = new FolderAdapter();

    /** Tells the result of the operation and closes the dialog. */
    public final FileOperation.Callback taskCallback = result -> {
        // The context is null once the fragment is detached, and then the toast is skipped, but
        // dismissal still runs.
        if (getContext() != null) {
            // Any failure in the result gives the failed message, even when some documents
            // succeeded.
            Toast.makeText(getContext(), result.failures.isEmpty() ? getSucceedMessage(operation, getContext())
                    : getFailedMessage(operation, getContext()), Toast.LENGTH_SHORT).show();
        }
        dismissSafely(getActivity());
    };

    public static FileOperationDialogFragment newInstance(int operation, List documents) {
        FileOperationDialogFragment fragment = new FileOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("operation", operation);
        // Documents are copied into an ArrayList of parcelables, so they are stored in the
        // arguments and survive recreation of the fragment; each element must be a DocumentInfo.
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        operation = args.getInt("operation");
        documents = args.getParcelableArrayList("documents");
        View view = inflater.inflate(R.layout.dialog_file_operation, container, false);
        headerView = view.findViewById(R.id.v_operation_header);
        ((TextView) headerView).setText(getDestinationLabel(operation, requireContext()));
        actionRow = view.findViewById(R.id.v_operation_actions);
        pathText = view.findViewById(R.id.tv_directory_path);
        listContainer = view.findViewById(R.id.v_operation_list);
        listContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        listContainer.setAdapter(folderAdapter);
        footerView = view.findViewById(R.id.v_operation_footer);
        // The back, new folder, cancel and OK buttons share one dispatcher of kind 14, which tells
        // them apart by view id.
        ClickDispatcher clicks = new ClickDispatcher(this, 14);
        for (int id : new int[]{R.id.iv_back, R.id.iv_create_folder, R.id.tv_cancel, R.id.tv_ok}) {
            view.findViewById(id).setOnClickListener(clicks);
        }
        // Another folder, on any storage or network connection, is chosen in the file list itself
        // with the paste bar (MoveFragment).
        view.findViewById(R.id.tv_other_directory).setOnClickListener(new ActionClickListener(this, 8));
        rootInfo = MainApplication.getInstance().fileOperations.getPrimaryRoot();
        // Without a primary root there is nothing to browse, so the dialog closes while still
        // returning its view.
        if (rootInfo == null) {
            dismissSafely(getActivity());
            return view;
        }
        // Browsing starts at the primary storage's top folder.
        DocumentInfo rootDocument = new DocumentInfo();
        // A synthetic directory document is built from the root's id, authority and path, because
        // the root itself isn't a DocumentInfo.
        rootDocument.mimeType = "vnd.android.document/directory";
        rootDocument.documentId = rootInfo.documentId;
        rootDocument.authority = rootInfo.authority;
        rootDocument.path = rootInfo.path;
        // The Uri is derived from authority and document id, which the loader and later operations
        // read.
        rootDocument.derivedUri = DocumentOperations.buildDocumentUri(rootDocument.authority, rootDocument.documentId);
        currentDocument = rootDocument;
        // Pushing the root first keeps it at the bottom of pathStack.
        pathStack.push(rootDocument);
        pathText.setText(rootDocument.path);
        // Starts loading the root's subfolders.
        refreshUi();
        return view;
    }

    /** Lists the folders of the current document. */
    public final void refreshUi() {
        FragmentActivity activity = getActivity();
        // Nothing is loaded while detached or before a current folder is set.
        if (activity == null || currentDocument == null) {
            return;
        }
        // restartLoader with the same id 0 drops any load still running for the folder shown
        // before, so only the newest folder's result reaches the adapter.
        LoaderManager.getInstance(this).restartLoader(0, null, new LoaderManager.LoaderCallbacks<DirectoryResult>() {
            @NonNull
            @Override
            public Loader<DirectoryResult> onCreateLoader(int id, Bundle bundle) {
                // Loads the children of currentDocument under rootInfo; currentDocument is read
                // when the loader is created, so it must be set before refreshUi is called.
                return (Loader) new DocumentLoader(activity, 1, rootInfo, currentDocument,
                        DocumentOperations.buildChildDocumentsUri(currentDocument.authority, currentDocument.documentId), false);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<DirectoryResult> loader, DirectoryResult result) {
                // The list is rebuilt from scratch, so a null result or null documents leaves it
                // empty.
                folderAdapter.folders.clear();
                if (result != null && result.documents != null) {
                    for (DocumentInfo doc : result.documents) {
                        // Files are left out; only folders can be destinations.
                        if (doc.isDirectory()) {
                            folderAdapter.folders.add(doc);
                        }
                    }
                }
                folderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(@NonNull Loader<DirectoryResult> loader) {
                // Clears the list when the loader is reset, so the adapter shows no stale folders.
                folderAdapter.folders.clear();
                folderAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The folders of the current document; a tap opens one. */
    public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Filled only by the loader callbacks in refreshUi.
         */
        public final ArrayList<DocumentInfo> folders = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doc, parent, false);
            // A plain holder is enough, since binding looks up the title view on each bind.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DocumentInfo folder = folders.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.title)).setText(folder.displayName);
            holder.itemView.setOnClickListener(v -> {
                // Opening a folder sets it as current, pushes it on pathStack and reloads, so the
                // path text, the stack and the list stay in step.
                currentDocument = folder;
                pathStack.push(folder);
                pathText.setText(folder.path);
                refreshUi();
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }
}
