/*
 * Lists the children of one document in a RecyclerView, or matches across the root while the
 * activity's State holds a search string. restoreState reads the root and doc arguments and builds
 * the adapter, the MultiChoiceHelper and the callbacks for loader 27 that the other methods use,
 * so it has to run before them. Checking rows opens an action mode; each time it is prepared, the
 * BottomBar entries are rebuilt from the current selection. The view hierarchy is stored in State
 * under stateKey on pause and put back when a load finishes. Deleting and app saving run in
 * FileOperationTask, and zipping runs in CreateArchiveTask.
 */
package app.explorer.network;

import android.content.Intent;
import app.base.CancelledException;
import app.base.ShareHelper;
import fileexplorer.provider.AppsProvider;
import android.text.TextUtils;
import java.io.IOException;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.ZipFile;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import antivirus.report.DispatchRunnable;
import app.base.RecyclerFragment;
import app.adapter.AdapterCallbacks;
import app.adapter.FileListAdapter;
import app.adapter.GridSpacingDecoration;
import app.ads.CommonUtils;
import app.base.RecyclerFragment;
import app.base.ConfirmDialog;
import app.base.FileUtil;
import app.base.StateBundle;
import app.text.ContentProviderUtils;
import app.documents.DirectoryResult;
import app.documents.DocumentOperations;
import app.listener.ActionDispatchListener;
import app.core.Logger2;
import app.manager.listener.ViewClickDispatcher;
import app.elvifen.callback.FilterMenuClickListener;
import app.core.BaseAsyncTask;
import app.ui.overlay.ClickHandler;
import app.util3.AppUtils;
import app.util3.DocumentCopyUtils;
import app.util3.FileOperations;
import app.util3.MimeTypes;
import app.util3.StorageManager;
import app.manager.DocumentLoader;
import app.storage.DeleteConfirmView;

import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.DecompressActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.directory.MultiChoiceHelper;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.provider.RecentsProvider;
import fileexplorer.ui.BottomBar;
import fileexplorer.ui.CompatTextView;
import fileexplorer.uipresenter.DirectoryPresenter;

import mvp.RequiresPresenter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists one directory given by the "root" and "doc" arguments. Checked items drive an action mode
 * and the BottomBar, and the view state is kept in the activity's State under stateKey. Its
 * presenter pins a row's folder or file to the home screen.
 */
@RequiresPresenter(DirectoryPresenter.class)
public class DirectoryFragment extends RecyclerFragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Shared logger for the fragment and its nested tasks; CreateArchiveTask logs archive failures
     * through it.
     */
    public static final Logger2 LOG = Logger2.forClass(DirectoryFragment.class);
    /**
     * Set in onPrepareActionMode each time the helper's action mode is prepared;
     * onDestroyActionMode leaves it as it is.
     */
    public       ActionMode actionMode;
    public       BottomBar  bottomBar;
    /**
     * Read from the "root" argument in restoreState; restoreState, showDeleteDialog and the loader
     * use it without a null check, so it must be present.
     */
    public       RootInfo   root;
    /**
     * Read from the "doc" argument in restoreState; refreshView, the child-list loader and
     * CreateArchiveTask dereference it directly.
     */
    public       DocumentInfo  currentDoc;
    public       BaseActivity  baseActivity;
    /**
     * Built as authority;rootId;documentId with the word null for any missing part, e.g. root
     * authority a, root id r and document d give a;r;d. It keys this folder's saved hierarchy in
     * State.dirState.
     */
    public       String        stateKey;
    /**
     * Set in restoreState: 1 for the home root, 2 for recents and 3 for any other root.
     */
    public      int rootType = 1;
    /**
     * Given to the adapter in restoreState; it answers the adapter's questions about root,
     * read-only state, allowed MIME types and the empty view.
     */
    public final ViewCallbacks dirCallbacks = new ViewCallbacks();
    public FileListAdapter      adapter;
    /**
     * Tracks checked positions; the listeners read checkStates and checkedItemCount directly, and
     * saveState copies them.
     */
    public MultiChoiceHelper choiceHelper;
    /**
     * Built in restoreState and reused for every restart of loader 27.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks;
    /**
     * Registered on the RecyclerView in onViewCreated.
     */
    public final SizeRecycleListener recycleListener  = new SizeRecycleListener(this);
    /**
     * Adapter row events: a tap opens the row, an icon tap changes the selection, and the popup
     * button or a long press opens the row menu.
     */
    public final RecyclerFragment.OnItemEventListener itemListener     = new RecyclerFragment.OnItemEventListener() {
        @Override
        public void onItemLongPress(View param1View) {
            // Long presses go through the same handler that the popup button hands to
            // DirectoryPopupTask.
            longClickHandler.onLongClick(param1View);
        }

        @Override
        public void onItemClick(int position, View v) {
            // A null document means the position holds no document, so the tap does nothing.
            DocumentInfo doc = adapter.getDocument(position);
            if (doc == null) {
                return;
            }

            // normal click open item
            if (canDisplayMime(doc.mimeType)) {

                // Only reached for displayable types: a hidden type never, a folder always, and
                // other types when State.acceptMimes matches. The activity can be null if the tap
                // arrives after detach.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // Images, video and audio open the activity's item menu with the position and the
                // whole document list; every other type, folders included, goes straight to
                // openDocument.
                if (MimeTypes.isImage(doc.mimeType) || MimeTypes.isVideo(doc.mimeType) || MimeTypes.isAudio(doc.mimeType)) {
                    ((BaseActivity)activity).showItemMenu(position, adapter.documentList);
                }
                else {
                    ((BaseActivity)activity).openDocument(doc);
                }
            }
        }


        @Override
        public void onItemChildClick(int param1Int, View view) {
            // -1 is treated as no row, and the click is ignored.
            if (param1Int == -1) {
                return;
            }
            // The selection count decides what an icon tap does: with rows already checked it
            // toggles this row, and with none checked it starts a selection of just this row.
            int checkItems = choiceHelper.checkedItemCount;

            int viewId = view.getId();
            if (viewId == android.R.id.icon) {
                if (checkItems > 0) {
                    boolean isSelected = choiceHelper.checkStates.get(param1Int);
                    choiceHelper.setItemChecked(param1Int, !isSelected, true);
                } else {
                    // Clearing first makes the new selection hold only this row.
                    choiceHelper.clearChoices();
                    choiceHelper.setItemChecked(param1Int, true, true);
                }
            } else if (viewId == R.id.button_popup) {
                // Posted to the view's queue, so the popup task runs after this click handler
                // returns.
                view.post(new DirectoryPopupTask(longClickHandler, view, param1Int, 0));
            }
        }
    };
    /**
     * The MultiChoiceHelper's ModeCallback forwards to this listener (wired in restoreState). It
     * keeps the action mode title, the adapter's selection mode and the BottomBar in step with the
     * checked rows.
     */
    public final MultiChoiceHelper.MultiChoiceModeListener selectionCallback = new MultiChoiceHelper.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int param1Int, long param1Long, boolean checked) {
            // A row checked with a type canDisplayMime refuses is set unselected again in the
            // adapter.
            if (checked) {
                DocumentInfo doc = adapter.getDocument(param1Int);
                if (doc == null || !canDisplayMime(doc.mimeType)) {
                    adapter.setSelected(param1Int, false);
                }
            }

            int count = choiceHelper.checkedItemCount;
            // The title reads checked/selectable, e.g. 2 checked of 10 selectable rows gives 2/10.
            mode.setTitle(count + "/" + adapter.getSelectableCount());
            // Only counts below 3 re-run onPrepareActionMode, which covers the changes between
            // none, one and several checked. At 3 and above the bar is not rebuilt on each check.
            if (count < 3) {
                mode.invalidate();
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, MenuBuilder menu) {
            ActionMode actionMode = mode;
            MenuInflater menuInflater = actionMode.getMenuInflater();
            menuInflater.inflate(R.menu.mode_directory, menu);
            // The first title is the bare count; onItemCheckedStateChanged later writes
            // count/selectable.
            actionMode.setTitle(choiceHelper.checkedItemCount + "");
            // Rebinds every row so it draws with selectionMode on.
            adapter.selectionMode = true;
            adapter.notifyDataSetChanged();
            choiceHelper.inChoiceMode = true;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Undoes the create and prepare steps: the activity leaves selection mode, the bar
            // hides and the rows rebind without selection mode.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ((BaseActivity)activity).setSelectionMode(false);
                ((BaseActivity)activity).onActionModeFinished();
            }
            if (bottomBar != null) {
                bottomBar.hide();
            }
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            choiceHelper.inChoiceMode = false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, MenuBuilder menu) {

            // The select-interval and select-all entries use custom action views, so taps on them
            // go to the listeners set here on every prepare.
            MenuItem checkAll = menu.findItem(R.id.menu_select_interval);
            if (checkAll != null) {
                View actionView = checkAll.getActionView();
                actionView.setOnClickListener(new FilterMenuClickListener(2, this, mode, checkAll));
            }

            MenuItem selectAllItem = menu.findItem(R.id.menu_select_all);
            if (selectAllItem != null) {
                View actionView = selectAllItem.getActionView();
                if (actionView != null) {
                    TextView selectAllTextView = actionView.findViewById(R.id.tv_menu_name);
                    if (selectAllTextView != null) {
                        // The label turns to unselect all once every selectable row is checked,
                        // e.g. 5 of 5. At 4 of 5 it shows select all, which matches
                        // handleMenuItem's toggle rule.
                        selectAllTextView.setText(adapter != null && adapter.getSelectableCount() == choiceHelper.checkedItemCount ?
                            R.string.unselect_all : R.string.select_all);
                    }
                    actionView.setOnClickListener(new ViewClickDispatcher(4, this, mode, selectAllItem));
                }
            }

            actionMode = mode;
            FragmentActivity activity = getActivity();
            // The activity is switched into its action mode and selection mode only when it does
            // not already report one active.
            if (activity != null && !((BaseActivity)activity).isActionModeActive()) {
                ((BaseActivity)activity).startActionMode();
                ((BaseActivity)activity).setSelectionMode(true);
            }

            boolean result;
            // Delete is enabled only when the current folder itself reports isSupported; the other
            // entries ignore this.
            if (currentDoc != null && currentDoc.isSupported()) {
                result = true;
            } else {
                result = false;
            }

            List<BottomBar.MenuItem2> items = new ArrayList<>();
            ArrayList<DocumentInfo> itemDoc = adapter.getSelectedDocuments();
            int count = itemDoc.size();
            boolean isDir = false;

            // One folder in the selection is enough to disable Share.
            for (DocumentInfo doc : itemDoc) {
                if (doc.isDirectory()) {
                    isDir = true;
                    break;
                }
            }

            {
                // The enabled flags are: copy and move need a selection, delete also needs a
                // supported folder, share needs no folders, and info needs exactly one item.
                BottomBar.MenuItem2 item = new BottomBar.MenuItem2(14, 1, R.drawable.ic_vector_copy, R.string.copy_to, count != 0);
                items.add(item);
            }
            {
                BottomBar.MenuItem2 item = new BottomBar.MenuItem2(15, 2, R.drawable.ic_vector_move_to, R.string.move_to, count != 0);
                items.add(item);
            }
            {
                BottomBar.MenuItem2 item = new BottomBar.MenuItem2(4, 3, R.drawable.ic_vector_delete, R.string.menu_delete, count != 0 && result);
                items.add(item);
            }
            {
                BottomBar.MenuItem2 item = new BottomBar.MenuItem2(8, 4, R.drawable.ic_vector_share, R.string.menu_share, !isDir && count != 0);
                items.add(item);
            }
            {
                BottomBar.MenuItem2 item = new BottomBar.MenuItem2(10, 5, R.drawable.ic_vector_info, R.string.info, count == 1);
                items.add(item);
            }

            // A single selection can add Open as (not for folders or APKs) and Open directory
            // (when the document has a path), giving up to seven entries.
            if (count == 1) {
                DocumentInfo doc = itemDoc.get(0);
                String mimeType = doc.mimeType;
                boolean isFolder = MimeTypes.matches("vnd.android.document/directory", mimeType);
                boolean isApk = MimeTypes.matches("application/vnd.android.package-archive", doc.mimeType);
                if (!isFolder && !isApk) {
                    items.add(new BottomBar.MenuItem2(16, 6, R.drawable.ic_vector_open_as, R.string.open_as, true));
                }

                if (doc.path != null) {
                    items.add(new BottomBar.MenuItem2(17, 7, R.drawable.ic_vector_open_directory, R.string.open_directory, true));
                }
            }

            // Sorted with this comparator before the split, so the order decides which entries
            // fall into the overflow.
            Collections.sort(items, new androidx.compose.ui.text.android.nvJULBLc_2(5));
            if (items.size() > 0) {

                // The bar shows at most four entries; the rest go to its overflow menu
                if (items.size() <= 4) {

                    BottomBar.Configurator configure = bottomBar.getConfigure();
                    bottomBar.menuItems = items;
                    bottomBar.moreItems = null;
                    configure.rebuildButtons();

                } else {

                    // subList returns views backed by items, not copies. With 7 entries, the first
                    // 4 become buttons and the last 3 go to the overflow.
                    List<BottomBar.MenuItem2> subList = items.subList(0, 4);
                    List<BottomBar.MenuItem2> listMore = items.subList(4, items.size());

                    BottomBar.Configurator configure = bottomBar.getConfigure();
                    bottomBar.menuItems = subList;
                    bottomBar.moreItems = listMore;
                    configure.rebuildButtons();
                }
                bottomBar.setVisibility(View.VISIBLE);
            }
            else {
                bottomBar.setVisibility(View.GONE);
            }

            // Returning true tells the action mode that the menu was updated.
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Uses the same handler as onMenuItemClick; returning false leaves the click
            // unconsumed.
            handleMenuItem(item);
            return false;
        }
    };
    /**
     * Taken from the root in restoreState.
     */
    public boolean canCreateDirectory;
    /**
     * The last value copied from State; refreshView compares against it to detect a toggle and
     * reload.
     */
    public boolean showHiddenFiles    = false;
    /**
     * Set from the current document's flags in restoreState; the adapter reads it through
     * dirCallbacks.
     */
    public boolean readOnly           = false;
    /**
     * Set by refreshView's reload. The next finished load swaps rows without animation and scrolls
     * to the top, then clears it.
     */
    public boolean pendingScrollReset = false;
    /** Apps chosen for deletion in the apps root, uninstalled one after another. */
    public ArrayList<DocumentInfo> pendingDocuments;
    /** The archive task last started from this folder. */
    public BaseAsyncTask currentTask;
    public GridSpacingDecoration gridDecoration;
    public CompatTextView      emptyView;

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Null once the fragment is detached; callers return early in that case.
     */
    public BaseActivity.State getState() {
        FragmentActivity fa = getActivity();
        return fa == null ? null : ((BaseActivity)fa).getState();
    }

    /**
     * Sets up the whole fragment: arguments, root type, storage access, adapter and selection
     * helper, state key, loader callbacks, then the first load. With no activity or State it
     * returns at once, and the adapter and callbacks stay unset.
     */
    @Override
    public void restoreState(StateBundle state) {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) {
            return;
        }

        BaseActivity.State dirSate = getState();
        if (dirSate == null) {
            return;
        }

        // The arguments must hold a root, because it is dereferenced just below.
        root = getArguments().getParcelable("root");
        currentDoc = getArguments().getParcelable("doc");
        LOG.debug("mRoot: " + root);
        LOG.debug("mDoc: " + currentDoc);

        if (root.isHome()) {
            rootType = 1;
        } else if (root.isRecents()) {
            rootType = 2;
        } else {
            rootType = 3;
        }

        // Ask for storage access at most once per activity
        if (root != null && root.requiresPermission()) {
            // Access is requested only when the document lacks flag 0x40000 and the activity's
            // checked flag is still false. The flag is set before the request, so later folders in
            // the same activity skip it.
            if (currentDoc != null && (currentDoc.flags & 0x40000) == 0 && !activity.checked) {
                activity.checked = true;
                StorageManager.requestAccess(activity, root, currentDoc);
            }
        }

        canCreateDirectory = root != null && root.canCreateDirectory();
        // Each restore creates a fresh adapter and helper; the selection saved under key_adapter
        // is put back into the new helper below.
        adapter = new FileListAdapter(itemListener, dirCallbacks);
        choiceHelper = new MultiChoiceHelper(baseActivity, adapter);
        // Route the helper's action mode events to the selection listener
        MultiChoiceHelper.MultiChoiceModeListener listener = selectionCallback;
        if (listener == null) {
            choiceHelper.modeCallback = null;
        } else {
            // A fresh helper has no ModeCallback yet, so one is created to forward to
            // selectionCallback.
            if (choiceHelper.modeCallback == null) {
                choiceHelper.modeCallback = choiceHelper.new ModeCallback();
            }
            choiceHelper.modeCallback.wrapped = listener;
        }
        // state is this call's StateBundle, null on a first start; key_adapter is the entry
        // saveState writes.
        if (state != null) {
            choiceHelper.restoreState((Parcelable) state.values.get("key_adapter"));
        }

        String rootAuthority = root != null ? root.authority : "null";
        String rootId = root != null ? root.rootId : "null";
        String curDocId = currentDoc != null ? currentDoc.documentId : "null";
        // Built from the arguments, so the same folder opened again finds its saved hierarchy;
        // e.g. a missing currentDoc gives authority;rootId;null.
        stateKey = rootAuthority + ";" + rootId + ';' + curDocId;

        // Flag 0x20000 on the current document makes the list read-only for the adapter.
        readOnly = currentDoc != null && (currentDoc.flags & 0x20000) != 0;
        loaderCallbacks = new LoaderManager.LoaderCallbacks() {
            @Override
            public void onLoaderReset(@NonNull Loader loader) {
                // Drops the old result when the loader resets, so the adapter keeps no stale
                // cursor.
                adapter.swapCursor(null);
            }

            @Override
            @NonNull
            public Loader onCreateLoader(int id, Bundle bundle) {
                // showLoading(false) runs as each load begins, and hideLoading runs when it
                // finishes.
                showLoading(false);
                // While the activity searches, the root's matches are listed instead of the
                // folder's children.
                String search = dirSate.currentSearch;
                // A search URI spans the whole root, while the child URI uses the current
                // document's own authority and id.
                return new DocumentLoader(activity, 1, root, currentDoc, search != null
                    ? DocumentOperations.buildSearchUri(root.authority, root.rootId, search)
                    : DocumentOperations.buildChildDocumentsUri(currentDoc.authority, currentDoc.documentId),
                        false);
            }

            @Override
            public void onLoadFinished(@NonNull Loader loader, Object obj) {
                DirectoryResult result = (DirectoryResult)obj;

                // Results that arrive after the fragment is detached are dropped.
                if (!isAdded()) {
                    return;
                }
                // state is the StateBundle captured from restoreState. When the fragment was
                // restored from a bundle, the current hierarchy is saved under stateKey before the
                // new rows replace the old ones.
                if (state != null) {
                    saveDirState();
                }
                // After a display toggle, the rows are swapped with no item animator; the scroll
                // reset comes further down.
                if (pendingScrollReset) {
                    initViews();
                    recyclerView .setItemAnimator(null);
                }

                adapter.swapCursor(result);
                // A non-zero sort order from the result becomes the user's sort order in State,
                // and zero leaves it unchanged. persistSortOrder stores that value.
                int sortOrder = result.sortOrder;
                if (sortOrder != 0) {
                    dirSate.userSortOrder = sortOrder;
                }

                // The Handler uses the current thread's looper, and the paste view is refreshed
                // half a second after the load.
                final Handler handler = new Handler();
                handler.postDelayed(() -> activity.updatePasteView(), 500);

                refreshView();

                hideLoading();
                // The saved hierarchy is removed from State as it is read, so it is restored at
                // most once. An ignoreState argument of true drops it without applying it.
                BaseActivity.State state = getState();
                if (state != null) {
                    SparseArray<Parcelable> container = state.dirState.remove(stateKey);
                    if (container != null && !(getArguments().getBoolean("ignoreState", false))) {
                        getView().restoreHierarchyState(container);
                    }
                }

                // Scrolling to 0 comes after the hierarchy restore, so the top wins over any
                // restored position.
                if (pendingScrollReset) {
                    pendingScrollReset = false;
                    initViews();
                    recyclerView.scrollToPosition(0);
                    handler.postDelayed(() -> {

                    }, 1000);
                }
            }
        };

        // The adapter is attached before the first load starts, so the cursor swap reaches the
        // list on screen.
        setAdapter(adapter);


        initViews();
        CommonUtils.setupFastScroller(recyclerView, true);

        showLoading(false);

        // Uses the activity's LoaderManager rather than the fragment's; restarting id 27 replaces
        // any earlier load with that id.
        restartLoader();
        refreshView();
    }

    /**
     * Decides which rows can be opened or checked: the hidden type never, folders always (even
     * without State), and other types only when State.acceptMimes matches. E.g. with no State a
     * plain file is refused but a folder is accepted.
     */
    public boolean canDisplayMime(String mimeType) {
        BaseActivity.State state = getState();
        if ("vnd.android.document/hidden".equals(mimeType)) {
            return false;
        }
        if (MimeTypes.matches("vnd.android.document/directory", mimeType)) {
            return true;
        }
        if (state == null) {
            return false;
        }
        if (MimeTypes.matchesAny(mimeType, state.acceptMimes)) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_media_file, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Cached for ViewCallbacks.getContext, the selection helper and the grid decoration.
        baseActivity = (BaseActivity) getActivity();
        emptyView = view.findViewById(android.R.id.empty);

        initViews();
        recyclerView.setRecyclerListener(recycleListener);
        {
            View pathViewDivider = view.findViewById(R.id.v_path_view_divider);
            // The divider under the path bar shows only while the list is scrolled away from its
            // top.
            recyclerView.addOnScrollListener(new DividerScrollListener(pathViewDivider));
        }

        this.bottomBar = view.findViewById(R.id.bottom_bar);
        this.bottomBar.setShowMenuEntrance(true);
        // Bottom bar menu taps are routed through an ActionDispatchListener bound to this
        // fragment.
        this.bottomBar.setOnMenuClickListener(new ActionDispatchListener(this, 5));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // Reloads each time the fragment starts, so coming back shows the folder's current
            // contents.
            LoaderManager.getInstance(getActivity()).restartLoader(27, null, loaderCallbacks);
        }
    }

    /**
     * Saves the whole view hierarchy into State.dirState under stateKey, where onLoadFinished
     * takes it back out. Nothing is saved without a view or State.
     */
    public void saveDirState() {
        if (getView() == null) {
            return;
        }

        SparseArray<Parcelable> container = new SparseArray<>();
        getView().saveHierarchyState(container);
        BaseActivity.State state = getState();
        if (state == null) {
            return;
        }
        state.dirState.put(stateKey, container);
    }

    @Override
    public void onPause() {
        // Saving before super.onPause keeps the hierarchy for the next load of this folder's key.
        saveDirState();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        // Back from an uninstall prompt: the next pending app is asked for.
        processPendingDocuments();
    }

    /**
     * Opens the system uninstall prompt for the next pending app. The prompt covers this screen,
     * and onResume asks for the one after it, until none is left.
     */
    public void processPendingDocuments() {
        if (pendingDocuments == null || pendingDocuments.isEmpty() || getActivity() == null) {
            return;
        }
        // The head is removed before the prompt opens, so each app is asked for once and an empty
        // list ends the chain.
        DocumentInfo doc = pendingDocuments.remove(0);
        startActivity(new Intent(Intent.ACTION_DELETE, AppsProvider.getAppUri(doc.documentId)));
    }

    /**
     * Adds the file, or every file under a folder, to items with its type. More than 100 files
     * end the gathering with CancelledException, as one share sends at most that many.
     */
    public static void collectShareItems(ArrayList<ShareHelper.ShareItem> items, File file) throws CancelledException {
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be listed, and such a folder adds
            // nothing.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectShareItems(items, child);
                }
            }
            return;
        }
        // The check runs before each add, so exactly 100 files fit and the 101st throws; items
        // keeps what was already gathered.
        if (items.size() >= 100) {
            throw new CancelledException("More than 100 files to share");
        }
        items.add(new ShareHelper.ShareItem(file.getAbsolutePath(), MimeTypes.getMimeType(file)));
    }

    @Override
    public void onDestroyView() {
        // Ends the selection's action mode before the view is torn down.
        choiceHelper.finishActionMode();
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem paramMenuItem) {
        handleMenuItem(paramMenuItem);
        return false;
    }

    /**
     * Handles the two selection entries; any other id does nothing here.
     */
    public void handleMenuItem(MenuItem paramMenuItem) {
        int i = paramMenuItem.getItemId();
        if (i == R.id.menu_select_all) {
            // Select all toggles: below the selectable count every row is selected, otherwise
            // every row is cleared. E.g. 3 of 5 checked selects all, and 5 of 5 clears all.
            // setSelected runs for every row index.
            int count = adapter.getSelectableCount();
            if (count <= 0) {
                return;
            }
            if (choiceHelper.checkedItemCount < count) {
                for (int b = 0; b < adapter.getItemCount(); b++) {
                    adapter.setSelected(b, true);
                }
            } else {
                for (int b = 0; b < adapter.getItemCount(); b++) {
                    adapter.setSelected(b, false);
                }
            }
            getActivity().invalidateOptionsMenu();
        } else if (i == R.id.menu_select_interval) {
                // Select everything between the first and the last checked item
                SparseBooleanArray arr = choiceHelper.checkStates;
                // Needs at least two entries in checkStates, and entries whose value is false are
                // skipped when the bounds are found. E.g. rows 2 and 7 checked select rows 2
                // through 7.
                int size = arr.size();
                if (size > 1) {
                    int to = -1, from = -1;
                    for (int idx = 0; idx < size; idx++) {
                        if (arr.valueAt(idx)) {
                            int key = arr.keyAt(idx);
                            if (from == -1 || from > key) {
                                from = key;
                            }
                            if (to == -1 || to < key) {
                                to = key;
                            }
                        }
                    }
                    for (int idx = from; idx <= to; idx++) {
                        adapter.setSelected(idx, true);
                    }
                }
        }
    }

    /**
     * Copies the helper's check state into a SavedState under key_adapter, which restoreState
     * hands to the new helper. The arrays are cloned, so later checks do not change the saved
     * copy.
     */
    @Override
    public void saveState(@NonNull StateBundle paramStateBundle) {
        MultiChoiceHelper helper = this.choiceHelper;
        MultiChoiceHelper.SavedState savedState = new MultiChoiceHelper.SavedState();
        savedState.checkedItemCount = helper.checkedItemCount;
        savedState.checkStates = helper.checkStates.clone();
        LongSparseArray<Integer> checkedIdStates = helper.checkedIdStates;
        if (checkedIdStates != null) {
            savedState.checkedIdStates = checkedIdStates.clone();
        }
        paramStateBundle.put(savedState, "key_adapter");
        super.saveState(paramStateBundle);
    }

    /**
     * Reapplies the display settings from State: layout type, grid spacing and the activity's
     * recycler reference. It also reloads when the hidden-files option changed since the last
     * call.
     */
    public void refreshView() {
        BaseActivity.State dirSate = getState();
        if (dirSate == null) {
            return;
        }

        boolean lastShowHiddenFiles = showHiddenFiles;
        showHiddenFiles = dirSate.showHiddenFiles;
        // The first call compares against the initial false, so a State that already shows hidden
        // files triggers one reload.
        boolean displayChanged = lastShowHiddenFiles != showHiddenFiles;

        int gridModeToDisplay = FileUtil.getUserMode(getContext(), this.root);
        // User mode 2 is grid. images_root and videos_root use type 1 with the adapter in grid
        // mode, other folders use type 3 without it, and any other mode uses type 0.
        if (gridModeToDisplay == 2) {
            if ("images_root".equals(currentDoc.documentId) || "videos_root".equals(currentDoc.documentId)) {
                adapter.gridMode = true;
                initViews();
                recyclerView.setType(1);
            } else {
                adapter.gridMode = false;
                initViews();
                recyclerView.setType(3);
            }
        } else {
            initViews();
            recyclerView.setType(0);
        }

        initViews();
        // The decoration is removed before being added back, so repeated refreshes do not stack
        // spacing; it is only present in mode 2.
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration);
        }
        if (gridModeToDisplay == 2) {
            if (gridDecoration == null) {
                gridDecoration = new GridSpacingDecoration(baseActivity);
            }
            recyclerView.addItemDecoration(gridDecoration);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            initViews();
            ((BaseActivity)activity).setRecyclerView(recyclerView);
        }

        // Reload for display settings changes, such as toggling the show hidden files option
        if (displayChanged) {
            activity = getActivity();
            if (activity != null) {
                final String key = "sortOrder";
                // The current sort order is written to the recents state store before the reload.
                // The list then returns to the top through pendingScrollReset.
                persistSortOrder(key);
                pendingScrollReset = true;
                LoaderManager.getInstance(activity).restartLoader(27, null, loaderCallbacks);
            }
        }
    }

    /**
     * Reloads with the same id and callbacks, which discards the load in progress; does nothing
     * when detached.
     */
    public void restartLoader() {
        if (getActivity() != null) {
            LoaderManager.getInstance(getActivity()).restartLoader(27, null, loaderCallbacks);
        }
    }

    /**
     * Stores State.userSortOrder for this folder at RecentsProvider's state URI, built from the
     * root authority, root id and document id. Keys starting with mode are not stored, and a
     * missing activity, State or argument ends it quietly.
     */
    public void persistSortOrder(final String key) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (key.startsWith("mode")) {
            return;
        }

        final ContentResolver contentResolver = activity.getContentResolver();
        BaseActivity.State dirSate = getState();
        if (dirSate == null) {
            return;
        }

        RootInfo root = getArguments().getParcelable("root");
        DocumentInfo doc = getArguments().getParcelable("doc");
        if (root == null || doc == null) {
            return;
        }

        Uri localUri = RecentsProvider.buildStateUri(root.authority, root.rootId, doc.documentId);
        ContentValues values = new ContentValues();
        values.put("sortOrder", dirSate.userSortOrder);
        contentResolver.insert(localUri, values);
    }

    /**
     * Builds the delete confirmation for docList; the list and index go to the positive button's
     * ClickHandler2.
     */
    public void showDeleteDialog(final int index, ArrayList<DocumentInfo> docList) {
        Context context = getActivity();
        if (context != null) {

            boolean containSdCard = false;
            // On external storage each document is resolved to its file document. Any whose
            // document id starts with secondary sets containSdCard for the dialog.
            if (RootInfo.isExternalStorage(root)) {

                for (DocumentInfo doc : docList) {
                    Uri sourceDocUri = DocumentOperations.buildDocumentUri(doc.authority, doc.documentId);
                    try {
                        DocumentInfo srcDoc = DocumentInfo.fromUri(context, sourceDocUri);
                        DocumentInfo srcDocExt = DocumentInfo.fromFile(context, new File(srcDoc.path));
                        if (srcDocExt != null && srcDocExt.documentId.startsWith("secondary")) {
                            containSdCard = true;
                        }
                    } catch (FileNotFoundException e) {
                        // A document that cannot be resolved is skipped, and the check goes on
                        // with the rest.
                        e.printStackTrace();
                    }
                }

            }

            boolean isRootWrite = root.isWritable();
            // Files shown inside the recycle bin folder are deleted for good; elsewhere the
            // dialog offers to move them into the bin.
            boolean inRecycleBin = currentDoc != null && currentDoc.path != null
                    && currentDoc.path.contains(FileOperations.RECYCLE_BIN_FOLDER);
            DeleteConfirmView deleteConfirmView = new DeleteConfirmView(getActivity(), docList, false, inRecycleBin, containSdCard);
            deleteConfirmView.cancelable = false;

            deleteConfirmView.setPositiveButton(R.string.delete, new ClickHandler2(this, docList, index, deleteConfirmView));
            deleteConfirmView.prepare();
            deleteConfirmView.show();
        }
    }

    /**
     * Returns the delete result, but when toRecents is set it first copies the document with
     * copyToRecycleBin. Any exception, including a failed copy, skips the delete and returns
     * false.
     */
    public boolean copyDocument(ContentResolver resolver, DocumentInfo doc, boolean toRecents, String recentsAuthority) {
        boolean result = false;
        try {
            if (toRecents) {
                DocumentCopyUtils.copyToRecycleBin(getActivity(), doc, recentsAuthority);
            }
            result = DocumentOperations.deleteDocument(resolver, doc.derivedUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The confirmed archive goes to DecompressActivity, which asks for the target folder. */
    public void handleDocument(DocumentInfo doc) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivity(new Intent(activity, DecompressActivity.class).setData(doc.derivedUri));
        }
    }

    /**
     * Shared by long presses and by the popup button in itemListener.
     */
    public final ItemLongClickHandler longClickHandler = new ItemLongClickHandler();

    /** A dialog button that opens targetDirectory in the file list. */
    public final class TargetDirectoryDialog {
        public final DirectoryFragment fragment = DirectoryFragment.this;
        public String targetDirectory;
    }

    /** Long press on a list row: the row's popup menu is shown after the press is handled. */
    public final class ItemLongClickHandler implements View.OnLongClickListener {
        public final DirectoryFragment fragment = DirectoryFragment.this;

        @Override
        public boolean onLongClick(View view) {
            // Looks up the pressed view's row; -1 leaves the press unconsumed.
            int position = recyclerView.getChildAdapterPosition(view);
            if (position == -1) {
                return false;
            }
            // Posted so the menu opens after this callback returns; returning true consumes the
            // press.
            view.post(new DispatchRunnable(this, view, position, 4));
            return true;
        }
    }

    /**
     * Gives the adapter this fragment's activity, root, selection helper, read-only flag and MIME
     * filter. Search is reported as off, and loading changes are ignored.
     */
    public final class ViewCallbacks implements AdapterCallbacks.Listener {

        @Override
        public BaseActivity getContext() {
            return baseActivity;
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public RootInfo getRoot() {
            return root;
        }

        @Override
        public boolean isSearchable() {
            return false;
        }

        @Override
        public MultiChoiceHelper getMultiChoiceHelper() {
            return choiceHelper;
        }

        @Override
        public boolean isReadOnly() {
            return readOnly;
        }

        @Override
        public boolean isMimeAllowed(int type, String param1String) {
            return canDisplayMime(param1String);
        }

        @Override
        public void updateEmptyState() {
            // The empty view depends on the selectable count. Network roots show the not-connected
            // text and other roots the empty text; with no root, the text is left unchanged.
            int selectableCount = adapter.getSelectableCount();
            if (selectableCount == 0) {
                emptyView.setVisibility(View.VISIBLE);

                if (root != null) {
                    if (root.isNetwork()) {
                        emptyView.setText(DirectoryFragment.this.getString(R.string.not_connect_to_server));
                    } else {
                        emptyView.setText(R.string.empty);
                    }
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /** What follows a finished file operation of this list (the exit ad's preparing dialog). */
    public final class FileOperationCallback {
        public final DirectoryFragment outer = DirectoryFragment.this;
    }

    /** Puts the item animator back once a list swapped in without animation has been laid out. */
    public final class AnimatorResetTask {
        public final DirectoryFragment owner = DirectoryFragment.this;
    }

    /**
     * Deletes (operations 4 and 12) or saves apps (9) off the main thread behind an indeterminate
     * progress dialog. It reports failures by toast and success by reloading the list, with a
     * snackbar after saving.
     */
    public final class FileOperationTask extends BaseAsyncTask {
        public final DirectoryFragment outer = DirectoryFragment.this;

        public final Dialog progressDialog;
        public final List<DocumentInfo> items;
        public final boolean addToRecents;
        public final int operation;
        public final Handler handler = new Handler();

        public FileOperationTask(List<DocumentInfo> srcList, int operation, boolean addToRecents) {
            this.items = srcList;
            this.operation = operation;
            this.addToRecents = addToRecents;
            ConfirmDialog builder = new ConfirmDialog(getActivity());
            builder.cancelable = false;
            builder.indeterminate = true;
            // The hierarchy is saved when the task is built, so the reload that follows success
            // can restore it.
            saveDirState();
            // Any other operation keeps the dialog's default message.
            switch (operation) {
                case 4:
                case 12:
                    builder.message = builder.context.getString(R.string.deleting_files);
                    break;
                case 9:
                    builder.message = builder.context.getString(R.string.saving_apps);
                    break;
            }
            progressDialog = builder.createDialog();
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] v) {
            // true means at least one item failed; onPostExecute receives this Boolean.
            boolean failedOps = false;

            switch (operation) {
                case 4:
                case 12:
                    boolean hasFailedFiles = false;
                    Context activity = DirectoryFragment.this.getActivity();
                    if (activity != null) {
                        ContentResolver contentResolver = activity.getContentResolver();
                        // One timestamp string is shared by every item of this run and passed to
                        // copyToRecycleBin.
                        String recentsAuthority0 = String.valueOf(System.currentTimeMillis());
                        hasFailedFiles = false;
                        for (DocumentInfo doc : items) {
                            // Unsupported items are skipped and count as failures.
                            if (!doc.isSupported()) {
                                hasFailedFiles = true;
                                continue;
                            }

                            boolean totalDeleted = false;
                            // A folder's children are queried from its provider and passed one by
                            // one to copyDocument; the folder itself is not passed.
                            if (doc.isDirectory()) {
                                // Process each child of this directory
                                Uri dirUri = DocumentOperations.buildDocumentUri(doc.authority, doc.documentId);
                                Cursor c = null;
                                ContentProviderClient client = null;
                                try {
                                    client = MainApplication.acquireUnstableProviderClient(contentResolver, dirUri.getAuthority());
                                    c = client.query(dirUri, null, null, null, null);
                                } catch (Exception e) {
                                }finally {
                                    ContentProviderUtils.releaseQuietly(client);
                                }
                                // A failed query leaves c null, which counts as a failure.
                                if (c == null) {
                                    totalDeleted = false;
                                } else {
                                    try {
                                        // An empty folder leaves totalDeleted false and so counts
                                        // as failed; otherwise any child that fails clears it.
                                        if (c.moveToFirst()) {
                                            totalDeleted = true;
                                            do {
                                                DocumentInfo deleteDoc = DocumentInfo.fromCursor(c, doc.authority);
                                                boolean hasDeleted = copyDocument(contentResolver, deleteDoc, addToRecents, recentsAuthority0);
                                                if (!hasDeleted) {
                                                    totalDeleted = false;
                                                }
                                            } while (c.moveToNext());
                                        }
                                    } finally {
                                        // The cursor is closed even when handling a child throws.
                                        c.close();
                                    }
                                }
                                hasFailedFiles |= !totalDeleted;
                            }
                            else {
                                hasFailedFiles |= !copyDocument(contentResolver, doc, addToRecents, recentsAuthority0);
                            }
                        }
                    }
                    failedOps = hasFailedFiles;
                    break;


                case 9:

                    String apkName;
                    Context fileExpActivity = DirectoryFragment.this.getActivity();
                    if (fileExpActivity == null) {
                        break;
                    }

                    ContentResolver resolver2 = fileExpActivity.getContentResolver();
                    boolean hasFailedFiles2 = false;

                    for (DocumentInfo doc : items) {
                        // Documents that cannot be saved are logged and counted as failures.
                        if (!doc.canSave()) {
                            Log.w("BaseActivity", "Skipping " + doc);
                            hasFailedFiles2 = true;
                        } else {
                            boolean ok = false;
                            try {
                                // Each app is created with its display name in the AppBackup tree
                                // of this authority; a null URI or an exception counts as a
                                // failure.
                                Uri saveBackupUri = DocumentOperations.buildTreeUri("fileexplorer.filemanager.ds.externalstorage.documents", "AppBackup");
                                apkName = doc.displayName;
                                Uri backupUri = DocumentOperations.createDocument(resolver2, doc.derivedUri, saveBackupUri, apkName);
                                if (backupUri != null) {
                                     ok = true;
                                }
                            } catch (Exception e) {
                                Log.w("BaseActivity", "Failed to save " + doc);
                            }
                            hasFailedFiles2 |= !ok;
                        }
                    }
                    failedOps = hasFailedFiles2;
                    break;
            }
            return failedOps;
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean result = (Boolean) obj;
            // Nothing more is done once the activity is no longer alive.
            if (!AppUtils.isActivityAlive(DirectoryFragment.this.getActivity())) {
                return;
            }

            progressDialog.dismiss();
            boolean hasErrors = result;
            if (hasErrors) {
                // Only operations 9 and 4 have failure toasts.
                switch (operation) {
                    case 9:
                        AppUtils.showToast(DirectoryFragment.this.getActivity(), R.string.save_error);
                        break;
                    case 4:
                        AppUtils.showToast(DirectoryFragment.this.getActivity(), R.string.toast_failed_delete);
                        break;
                    default:
                        break;
                }
            } else {
                if (operation == 9) {
                    FragmentActivity context = DirectoryFragment.this.getActivity();
                    if (context == null) {
                        return;
                    }
                    AppUtils.showSnackbar(context, DirectoryFragment.this.getString(R.string.backed_up_to_folder), 0,
                        DirectoryFragment.this.getString(R.string.view), new ClickHandler(this, 7));
                }
                // On success, the posted runnable runs after 200 ms and the list reloads after 500
                // ms.
                handler.postDelayed(new com.ironsource.JYvrFapo_2(DirectoryFragment.this, 21), 200);
                handler.postDelayed(()-> {
                DirectoryFragment.this.restartLoader();}, 500);
            }
        }
    }

    /**
     * Packs the documents into a zip in the current folder, named after the single document or
     * "archive" for several (a number added when taken); a non-empty password encrypts it with AES.
     * doInBackground returns the archive, or null when packing failed.
     */
    public final class CreateArchiveTask extends BaseAsyncTask<Void, Void, File> {
        public final ArrayList<DocumentInfo> documents;
        public final String archiveName;
        public final String password;

        public CreateArchiveTask(ArrayList<DocumentInfo> documents, String archiveName, String password) {
            this.documents = documents;
            this.archiveName = archiveName;
            this.password = password;
        }

        @Override
        public File runInBackground(Void... voids) {
            File folder = new File(currentDoc.path);
            File target = DocumentCopyUtils.getUniqueFile(new File(folder, DocumentCopyUtils.getBaseName(archiveName) + ".zip"));
            // TextUtils.isEmpty also treats null as empty, so no password means no encryption; the
            // same parameters apply to every entry.
            boolean encrypt = !TextUtils.isEmpty(password);
            ZipParameters parameters = new ZipParameters();
            if (encrypt) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
            }
            // try-with-resources closes the ZipFile after all entries are added, and also when
            // adding fails.
            try (ZipFile zip = encrypt ? new ZipFile(target, password.toCharArray()) : new ZipFile(target)) {
                for (DocumentInfo document : documents) {
                    File file = new File(document.path);
                    // Folders are added with their contents, files on their own.
                    if (file.isDirectory()) {
                        zip.addFolder(file, parameters);
                    } else {
                        zip.addFile(file, parameters);
                    }
                }
                return target;
            } catch (IOException e) {
                LOG.error("Failed to create archive " + target, e);
                // The target is deleted on failure, so no partial zip is kept under that name.
                target.delete();
                return null;
            }
        }

        @Override
        public void onPostRun(File archive) {
            FragmentActivity context = DirectoryFragment.this.getActivity();
            if (context == null) {
                return;
            }
            // Observers of this folder's child documents URI are notified whether or not the zip
            // was made.
            AppUtils.showToast(context, archive != null ? R.string.compress_succeed : R.string.compress_failed);
            context.getContentResolver().notifyChange(
                    DocumentOperations.buildChildDocumentsUri(currentDoc.authority, currentDoc.documentId), null, false);
        }
    }
}
