/*
 * Shows a dialog that lets the user walk storage directories and pick a folder, or a file when the
 * "choose_file" argument is set. Storage roots come lazily from the application's FileOperations
 * into rootList. The first directory shown is either the top of a DocumentStack passed in the
 * arguments or a directory document built from the first root. Each navigation step sets
 * currentDocument, pushes it on documentStack and calls loadDocuments, which restarts a loader
 * whose callbacks fill DocumentListAdapter. The host receives results through a
 * DirectoryChooserCallback, and directory-creation events arrive through EventBus.
 */
package app.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.documents.DirectoryResult;
import app.documents.DocumentOperations;
import events.DirectoryCreatedEvent;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.DocumentStack;
import fileexplorer.model.RootInfo;
import fileexplorer.setting.SettingsActivity;
import app.ui.clicks.ClickActionListener;
import app.base.FileUtil;
import app.diary.handlers.MultiPurposeListener;
import app.manager.DocumentLoader;
import app.util3.FileOperations;
import app.util3.ThumbnailLoader;
import app.util2.CollectionUtils2;
import util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DirectoryChooserDialog extends BaseDialogFragment {

    public static final int loaderId = 0;

    public DocumentListAdapter docListAdapter;
    public RecyclerView recyclerView;

    /**
     * The directory being shown. loadDocuments shows its path in pathText, and the loader builds
     * the child-documents URI from its authority and documentId. Each navigation step sets it and
     * pushes it onto documentStack together, so it matches the stack's top.
     */
    public DocumentInfo currentDocument;
    /**
     * Navigation history. It receives a push on each step into a directory or root, and a push
     * when a newly created folder is entered.
     */
    public DocumentStack documentStack;

    public ImageView createFolderButton;
    public ImageView backButton;
    public TextView pathText;
    public View verticalLine;
    public TextView okButton;
    public View emptyView;

    public RootInfo rootInfo;

    public DirectoryChooserCallback callback;

    /**
     * False from onCreateLoader until onLoadFinished or onLoaderReset. While it is false, document
     * item clicks do nothing, so a second tap cannot push another directory before the first one
     * has loaded.
     */
    public boolean loadFinished = true;
    /**
     * Set from the "choose_file" argument. Only when this is true does tapping a non-directory
     * document reach callback.onDocumentSelected.
     */
    public boolean chooseFile = false;
    /**
     * Set when onCreateView finds no storage root and returns early. onViewCreated then skips
     * loading, and onDestroyView skips unregistering from EventBus because registration never
     * happened.
     */
    public boolean noRoot = false;

    /**
     * Filled lazily by getRootList and shared by reference with RootListAdapter, so the root rows
     * and the default rootInfo come from the same entries.
     */
    public final ArrayList rootList = new ArrayList<>();

    // Cache RootListAdapter instance to avoid duplicate creation
    public RootListAdapter rootAdapter;

    public final ClickActionListener clickListener = new ClickActionListener(this, 12);

    /**
     * Returns the cached root list, initializing it if empty.
     *
     * @return ArrayList of RootInfo objects representing available storage roots
     */
    public final ArrayList getRootList() {
        // Refills only while the list is empty. A lookup that finds neither a primary nor a
        // secondary root is therefore tried again on the next call rather than being kept.
        if (CollectionUtils2.isNullOrEmpty(rootList)) {
            MainApplication app = MainApplication.getInstance();
            FileOperations cacheManager = app.fileOperations;

            RootInfo primaryRootInfo = cacheManager.getPrimaryRoot();
            if (primaryRootInfo != null) {
                // The primary root goes first, so onCreateView's roots.get(0) picks it whenever it
                // exists. For example, a primary plus two secondaries gives three entries with the
                // primary at index 0; with no primary, the first secondary becomes the default.
                rootList.add(primaryRootInfo);
            }

            ArrayList<RootInfo> secondaryRootList = cacheManager.getSecondaryRoots();
            if (!CollectionUtils2.isNullOrEmpty(secondaryRootList)) {
                rootList.addAll(secondaryRootList);
            }
        }
        return rootList;
    }

    public final void showRoots() {
        // INVISIBLE keeps the space of the create, back and path views, while GONE takes the OK
        // button and its divider out of layout. onLoadFinished makes all five visible again.
        this.createFolderButton.setVisibility(View.INVISIBLE);
        this.backButton.setVisibility(View.INVISIBLE);
        this.pathText.setVisibility(View.INVISIBLE);
        this.okButton.setVisibility(View.GONE);
        this.verticalLine.setVisibility(View.GONE);
        // The adapter is built once and then reused. It wraps rootList itself, so later changes to
        // that list appear on the next rebind.
        if (this.rootAdapter == null) {
            this.rootAdapter = new RootListAdapter(getRootList());
            this.rootAdapter.listener = new MultiPurposeListener(this, 24);
        }
        this.recyclerView.setAdapter(this.rootAdapter);
    }

    /**
     * Host-side hooks. onAttach picks them up only when the attaching context implements this
     * interface, and the shown call sites check for null before calling.
     */
    public interface DirectoryChooserCallback {
        void onDocumentSelected(DocumentInfo documentInfo);

        void onCancel();

        void onNoRoot();

        void onRootsChanged();

        void onDirectoryChanged(DocumentInfo documentInfo, DocumentStack documentStack);
    }

    /**
     * Lists the children of currentDocument. documentCount is kept apart from documents so that a
     * null result gives zero rows. When listener is set it must be a DialogButtonClickListener,
     * because setData and item clicks cast it to reach the owning dialog.
     */
    public static final class DocumentListAdapter extends RecyclerView.Adapter {
        public int documentCount;
        public List<DocumentInfo> documents;
        public DocumentListener listener;

        public interface DocumentListener {
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DocumentViewHolder(ViewInflater.inflate(parent, R.layout.list_item_doc, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DocumentViewHolder viewHolder = (DocumentViewHolder) holder;
            List<DocumentInfo> documentList = this.documents;
            // A null list binds nothing and leaves the holder as it was.
            DocumentInfo info = documentList != null ? documentList.get(position) : null;
            if (info != null) {
                ThumbnailLoader.load(viewHolder.iconThumb, viewHolder.iconMime, info);
                if (info.isDirectory()) {
                    // Directories get a lightened tint of the primary color. Files have any
                    // earlier tint cleared, because a recycled holder keeps the filter from its
                    // previous item.
                    viewHolder.iconMime.setColorFilter(FileUtil.lightenColor(SettingsActivity.getPrimaryColor()));
                } else {
                    viewHolder.iconMime.setColorFilter(null);
                }
                // Entries that FileUtil.isHiddenFile judges hidden by their display name are drawn
                // at 30% opacity.
                viewHolder.iconMime.setAlpha(FileUtil.isHiddenFile(info.displayName) ? 0.3f : 1.0f);
                viewHolder.titleView.setText(info.displayName);
                // The selection mark stays hidden in this chooser. The arrow marks entries that
                // can be entered.
                viewHolder.signSelect.setVisibility(View.GONE);
                viewHolder.arrowView.setVisibility(info.isDirectory() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public final long getItemId(int position) {
            // Ids are only positions, so an id does not follow a document when the list is
            // reloaded.
            return (long) position;
        }

        @Override
        public final int getItemCount() {
            return this.documentCount;
        }

        /**
         * Replaces the whole list on each load, and a null result clears it. The empty view shows
         * when the count is 0, for example for a directory with no children or after a loader
         * reset. It is hidden otherwise, for example when there are 5 children.
         */
        public final void setData(DirectoryResult result) {
            List<DocumentInfo> list;
            if (result != null) {
                list = result.documents;
            } else {
                list = null;
            }
            this.documents = list;
            this.documentCount = list != null ? list.size() : 0;
            notifyDataSetChanged();
            DocumentListener listener2 = this.listener;
            if (listener2 != null) {
                ((DialogButtonClickListener) listener2).dialog.emptyView.setVisibility(this.documentCount != 0 ? View.GONE : View.VISIBLE);
            }
        }

        public final class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final View arrowView;
            public final ImageView iconMime;
            public final ImageView iconThumb;
            public final TextView titleView;
            public final ImageView signSelect;

            public DocumentViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                this.iconMime = (ImageView) itemView.findViewById(R.id.icon_mime);
                this.iconThumb = (ImageView) itemView.findViewById(R.id.icon_thumb);
                this.titleView = (TextView) itemView.findViewById(android.R.id.title);
                this.signSelect = (ImageView) itemView.findViewById(R.id.sign_select);
                this.arrowView = itemView.findViewById(R.id.iv_arrow);
                // The shared list_item_doc layout may have a second line. It is hidden here
                // because only titles are shown.
                View line2 = itemView.findViewById(R.id.line2);
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onClick(View v) {
                DocumentListAdapter adapter = DocumentListAdapter.this;
                DocumentListener dLis = adapter.listener;
                if (dLis != null) {
                    getAdapterPosition();
                    int position = getAdapterPosition();
                    // NO_POSITION is reported while the holder's item is being removed or the
                    // adapter has just been refreshed, and such clicks are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    List<DocumentInfo> documentList = adapter.documents;
                    DocumentInfo doc = documentList != null ? documentList.get(position) : null;
                    DialogButtonClickListener rLis = (DialogButtonClickListener) dLis;
                    DirectoryChooserDialog dialog = rLis.dialog;
                    // A directory becomes the new current document and is pushed before
                    // loadDocuments, which reads currentDocument. A file is reported only in
                    // file-choosing mode and otherwise does nothing.
                    if (dialog.loadFinished) {
                        if (doc.isDirectory()) {
                            dialog.currentDocument = doc;
                            dialog.documentStack.push(doc);
                            dialog.loadDocuments();
                        } else if (dialog.chooseFile) {
                            if (dialog.callback != null) {
                                dialog.callback.onDocumentSelected(doc);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives one load per navigation step. onCreateLoader hands currentDocument and rootInfo to a
     * new DocumentLoader, and the finish or reset callback refills docListAdapter and re-enables
     * the back button.
     */
    public final LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        @NonNull
        public final Loader onCreateLoader(int id, Bundle args) {

            loadFinished = false;
            // Back is disabled while a load runs, so the user cannot navigate back mid-load.
            backButton.setClickable(false);
            DocumentInfo document = currentDocument;
            // Children are listed through a documents-provider URI built from the current
            // directory's authority and id, so currentDocument must be set before any load starts.
            Uri uri = DocumentOperations.buildChildDocumentsUri(document.authority, document.documentId);
            DocumentLoader loader = new DocumentLoader(getContext(),
                    1, rootInfo, currentDocument,
                    uri,
                    false);
            return loader;
        }

        @Override
        public final void onLoadFinished(@NonNull Loader loader, Object data) {
            DirectoryResult result = (DirectoryResult) data;
            // Views are touched only while the fragment is still added to its host; a result that
            // arrives after that is dropped.
            if (DirectoryChooserDialog.this.isAdded()) {
                int id = DirectoryChooserDialog.loaderId;
                // Restores the header controls that showRoots hides. Setting the adapter switches
                // the list from roots back to documents.
                createFolderButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                pathText.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                verticalLine.setVisibility(View.VISIBLE);

                docListAdapter.setData(result);
                recyclerView.setAdapter(docListAdapter);
                loadFinished = true;
                backButton.setClickable(true);
            }
        }

        @Override
        public final void onLoaderReset(@NonNull Loader loader) {
            // On reset the list is cleared and the UI is unlocked, so item clicks and back work
            // again.
            docListAdapter.setData(null);
            recyclerView.setAdapter(docListAdapter);
            loadFinished = true;
            backButton.setClickable(true);
        }
    };

    /**
     * Lists storage roots by title with a fixed folder icon. roots is the dialog's own rootList.
     * listener must be a MultiPurposeListener whose data field holds the dialog, because onClick
     * casts it back.
     */
    public static final class RootListAdapter extends RecyclerView.Adapter {
        public RootListener listener;
        public final List<RootInfo> roots;

        public interface RootListener {
        }

        public RootListAdapter(ArrayList rootInfoList) {
            this.roots = rootInfoList;
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RootViewHolder(ViewInflater.inflate(parent, R.layout.list_item_doc, parent, false));
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RootViewHolder viewHolder = (RootViewHolder) holder;
            RootInfo rootInfo = this.roots.get(position);
            viewHolder.titleView.setText(rootInfo.title);
            viewHolder.iconMime.setImageResource(R.drawable.ic_vector_folder);
            viewHolder.iconMime.setColorFilter(FileUtil.lightenColor(SettingsActivity.getPrimaryColor()));
        }

        @Override
        public final int getItemCount() {
            List<RootInfo> list = this.roots;
            // A null list reports no rows.
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        public final class RootViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView iconMime;
            public final TextView titleView;

            public RootViewHolder(View itemView) {
                super(itemView);
                this.iconMime = (ImageView) itemView.findViewById(R.id.icon_mime);
                this.titleView = (TextView) itemView.findViewById(android.R.id.title);
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                if (RootListAdapter.this.listener != null) {
                    int position = getAdapterPosition();
                    RootListener rLis = RootListAdapter.this.listener;
                    RootInfo root = roots.get(position);
                    // The dialog is read back from the listener's data field rather than being
                    // held by the adapter.
                    DirectoryChooserDialog dialog = (DirectoryChooserDialog) ((MultiPurposeListener) rLis).data;
                    dialog.rootInfo = root;
                    // Entering a root builds a directory document by hand from the root's id,
                    // authority and path. It uses the standard DocumentsContract directory MIME
                    // type and a document URI from the same authority and id, as onCreateView does
                    // for the default start, then is pushed and loaded like any other directory.
                    DocumentInfo rootDocument = new DocumentInfo();
                    rootDocument.mimeType = "vnd.android.document/directory";
                    rootDocument.documentId = root.documentId;
                    rootDocument.authority = root.authority;
                    rootDocument.path = root.path;
                    rootDocument.derivedUri = DocumentOperations.buildDocumentUri(rootDocument.authority, rootDocument.documentId);
                    dialog.currentDocument = rootDocument;
                    dialog.documentStack.push(dialog.currentDocument);
                    dialog.loadDocuments();
                }
            }
        }
    }

    /**
     * Handles fragment attachment and callback setup.
     * Uses the host context as callback when it implements the callback interface.
     *
     * @param context Context the fragment is attached to
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof DirectoryChooserCallback) {
            this.callback = (DirectoryChooserCallback) context;
        }
    }

    /**
     * Creates and configures the directory chooser dialog view.
     *
     * @param inflater           Layout inflater for creating view hierarchy
     * @param container          Parent view group for layout attachment
     * @param savedInstanceState Previously saved instance state
     * @return The root view of the dialog
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Step 1: Inflate main dialog layout
        View rootView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.dialog_file_directory, container, false);

        // Step 3: Initialize primary storage root
        ArrayList roots = getRootList();
        // The first root, which is the primary one when it exists, is the default used to build
        // the starting directory and to feed the loader.
        this.rootInfo = CollectionUtils2.isNullOrEmpty(roots) ? null : (RootInfo) roots.get(0);
        if (this.rootInfo == null) {
            this.noRoot = true;
            // Without a root there is nothing to browse. The missing root is reported to
            // Crashlytics, the dialog dismisses itself, and the view is returned without any of
            // its fields wired, which is why noRoot guards the later lifecycle steps.
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Not get primary or secondary root info"));
            this.dismissSafely(this.getActivity());
            if (callback != null) {
                callback.onNoRoot();
            }
            return rootView;
        }

        // Step 4: Setup UI components
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.verticalLine = rootView.findViewById(R.id.v_vertical_line);
        this.backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        this.createFolderButton = (ImageView) rootView.findViewById(R.id.iv_create_folder);
        this.pathText = (TextView) rootView.findViewById(R.id.tv_directory_path);

        // Step 5: Configure button listeners
        this.backButton.setOnClickListener(this.clickListener);
        this.createFolderButton.setOnClickListener(this.clickListener);

        // Step 6: Configure OK button
        this.okButton = (TextView) rootView.findViewById(R.id.tv_ok);
        this.okButton.setTextColor(SettingsActivity.getPrimaryColor());
        this.okButton.setOnClickListener(this.clickListener);

        // Step 7: Configure Cancel button
        TextView cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelButton.setTextColor(SettingsActivity.getPrimaryColor());
        cancelButton.setOnClickListener(this.clickListener);

        // Step 8: Set dialog title
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.choose_path);

        // Step 9: Setup RecyclerView
        this.getContext().getApplicationContext();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.docListAdapter = new DocumentListAdapter();
        // This listener links the adapter back to this dialog. setData and item clicks rely on it
        // to reach emptyView and the navigation state.
        this.docListAdapter.listener = new DialogButtonClickListener(this);
        this.recyclerView.setAdapter(this.docListAdapter);

        // Step 10: Handle initialization arguments
        Bundle arguments = this.getArguments();
        // Choosing a file switches the OK label to clear and the title to choose_file; a folder
        // chooser keeps OK and choose_path.
        if (arguments != null) {
            this.chooseFile = arguments.getBoolean("choose_file", false);
            if (this.chooseFile) {
                this.okButton.setText(R.string.clear);
                titleView.setText(R.string.choose_file);
            }

            // Step 11: Initialize document stack
            this.documentStack = arguments.getParcelable("document_stack");
            if (this.documentStack != null) {
                // A new DocumentStack is made from the parcelled one, and its top becomes the
                // directory shown first.
                this.documentStack = new DocumentStack(this.documentStack);
                this.currentDocument = this.documentStack.peek();
            }
        }

        // Step 12: Initialize default document stack if needed
        if (this.documentStack == null) {
            this.documentStack = new DocumentStack();
            DocumentInfo rootDocument = new DocumentInfo();
            rootDocument.mimeType = "vnd.android.document/directory";
            rootDocument.documentId = this.rootInfo.documentId;
            rootDocument.authority = this.rootInfo.authority;
            rootDocument.path = this.rootInfo.path;
            rootDocument.derivedUri = DocumentOperations.buildDocumentUri(rootDocument.authority, rootDocument.documentId);
            this.currentDocument = rootDocument;
            this.documentStack.push(this.currentDocument);
        }

        // Step 13: Register for events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    /**
     * Unregisters from the event bus unless no root was found.
     */
    @Override
    public final void onDestroyView() {
        if (!this.noRoot) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Handles directory creation event and updates UI accordingly.
     * Processes success/failure cases for directory creation.
     *
     * @param event Event containing directory creation result data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateDirectoryEvent(DirectoryCreatedEvent event) {
        // A folder created from this chooser is entered right away: it is pushed and loaded like a
        // tapped directory. The event is delivered on the main thread, which the Toast and the
        // view updates need.
        if (event.success) {
            this.currentDocument = event.document;
            this.documentStack.push(this.currentDocument);
            this.loadDocuments();
        } else {
            Toast.makeText(this.getContext(), R.string.create_folder_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initializes document loading after view creation.
     * Loads documents only when a storage root was found.
     *
     * @param view               The created fragment view
     * @param savedInstanceState Previously saved instance state
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!this.noRoot) {
            this.loadDocuments();
        }
    }

    /**
     * Dismisses the dialog when the fragment is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Pausing dismisses the chooser. A caller that wants it reopened at the same directory
        // passes the stack in again through the "document_stack" argument.
        this.dismissSafely(this.getActivity());
    }

    /**
     * Shows the current path, then restarts the loader with id 3 on the activity's LoaderManager.
     * Restarting creates a fresh DocumentLoader from the new currentDocument instead of reusing
     * the earlier results. Without an activity, the path text still updates but nothing loads.
     */
    public final void loadDocuments() {
        if (this.currentDocument != null) {
            this.pathText.setText(this.currentDocument.path);
        }
        if (this.getActivity() == null) {
            return;
        }
        LoaderManager.getInstance(getActivity()).restartLoader(3, null, this.loaderCallbacks);
    }
}
