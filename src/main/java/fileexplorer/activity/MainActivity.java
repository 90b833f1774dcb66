/*
 * Drives the home screen and the directory browser: the roots drawer, the path bar, and one
 * container whose fragment onCurrentDirectoryChanged chooses from currentRoot and the State stack.
 * Opening a root or a document, clicking a path entry and going back all change currentRoot and
 * the stack first, then call onCurrentDirectoryChanged. That rebuilds the path bar and swaps in a
 * new DirectoryFragment, or, with an empty stack, the connections, recent-files or home page.
 * Search, paste and new files act on the directory at the top of the stack.
 */
package fileexplorer.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import ads.util.UmpConsentManager;

import app.base.ActivityJumper;
import app.base.FeatureJumpRouter;
import app.base.FileOperation;
import app.base.OperationResult;
import app.clean.ui.ActionClickListener4;
import app.core.Logger2;
import app.explorer.network.ConnectionsFragment;
import app.explorer.network.CreateDirDialog;
import app.explorer.network.DirectoryFragment;
import app.explorer.network.ServerDialogFragment;
import app.explorer.network.MainTabsFragment;
import app.explorer.network.MoveFragment;
import app.explorer.network.RootsFragment;
import app.listener.ActionClickListener;
import app.listener.ActionDispatchListener;
import app.listener.DispatchingCallback;
import app.listener.ExitReminderClickListener;
import app.listener.ShakeOnBackKeyListener;
import app.permission.guide.AdHelper;
import app.player.ClickHandler;
import app.shortcut.ShortcutActivity;
import app.storage.OperationStrings;
import app.task2.TaskRunner;
import app.ui.overlay.ClickHandler2;
import app.util3.ProviderExecutor;
import app.util3.StoragePermissions;

import app.browser.ui.ClickDispatcher;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;
import fileexplorer.ui.DirectoryPathView;
import fileexplorer.uipresenter.MainPresenter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import maincontract.MainView;

import mvp.RequiresPresenter;

/**
 * The main screen: the File, Clean and Network tabs at home, a directory with its path bar once a
 * root is opened, and the roots side menu. It also takes the jump intents that LandingActivity
 * forwards, asks for storage and notification access, and offers the exit reminder on leaving.
 */
@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {
    public static final Logger2 LOG = Logger2.forClass(MainActivity.class);
    /**
     * TAG_HOME is looked up so the tabs are not added twice; TAG_DIRECTORY marks whichever page
     * replaced them.
     */
    public static final String TAG_HOME = "MainTabsFragment";
    public static final String TAG_DIRECTORY = "DirectoryFragment";
    /**
     * 24 hours, 48 hours: how long ago the last junk clean and threat clean may be before the exit
     * reminder suggests them again.
     */
    public static final long JUNK_REMIND_INTERVAL = 24 * 3600000L;
    public static final long THREATS_REMIND_INTERVAL = 48 * 3600000L;

    public DrawerLayout drawerLayout;
    public AppBarLayout appBar;
    public DirectoryPathView pathView;
    public ProgressBar loadingView;

    /**
     * Null at home; onCurrentDirectoryChanged reads its title, so it must be set whenever the
     * stack holds a document.
     */
    public RootInfo currentRoot;
    public boolean isSearching;
    /**
     * Set when a query is submitted; the query itself sits in state.currentSearch.
     */
    public boolean searchResultsShown;
    /**
     * Storage access for the shown root is asked for at most once while this screen lives.
     */
    public boolean checked;
    /**
     * Mirrors the app bar, which starts expanded; change it through setExpanded so both stay in
     * step.
     */
    public boolean expanded = true;
    /**
     * The running paste, so that the paste bar can cancel it.
     */
    public AsyncTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        appBar = findViewById(R.id.app_bar);
        loadingView = findViewById(R.id.pb_loading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The navigation icon toggles the drawer from its current state.
        toolbar.setNavigationOnClickListener(v -> setSidebarOpen(!drawerLayout.isDrawerOpen(GravityCompat.START)));
        toolbar.setOnClickListener(new ActionClickListener4(this, 28));
        toolbar.inflateMenu(R.menu.menu_main);
        // Only the create-file item is handled here; returning false leaves other items to the
        // menu's own handling.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != R.id.menu_create_file) {
                return false;
            }
            // The new file goes into the folder shown; its name alone gives it its type.
            CreateDirDialog dialog = new CreateDirDialog();
            Bundle args = new Bundle();
            args.putString("mime_type", "application/octet-stream");
            dialog.setArguments(args);
            dialog.showSafely(this, "CreateFileFragment");
            return true;
        });
        // The search item is an action view, so the SearchView exists only after inflateMenu
        // above.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setOnSearchClickListener(v -> isSearching = true);
        searchView.setOnCloseListener(new ActionDispatchListener(this, 0));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searches the whole storage of the root shown; at home there is nothing to search.
                if (state.stack.peek() == null) {
                    return false;
                }
                // The query stays in the shared state for the new DirectoryFragment that
                // reloadDirectory builds; openRoot clears it for the next root.
                state.currentSearch = query;
                searchResultsShown = true;
                reloadDirectory();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The X and the toolbar's collapse arrow empty the field: that closes the search.
                if (newText.isEmpty()) {
                    new ActionDispatchListener(MainActivity.this, 0).onClose();
                }
                return false;
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The side menu always opens at its top.
                handler.post(new TaskRunner(MainActivity.this, 20));
            }
        });

        pathView = findViewById(R.id.v_directory_paths);
        // Path bar clicks come back through PathChangeHandler, which edits the stack and redraws.
        pathView.setListener(new PathChangeHandler(this));

        // Only on a first creation; after a recreation the FragmentManager brings back the
        // fragments it had, so they are not created again.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            // The roots menu reads its arguments when its roots load; no apps intent is included.
            RootsFragment rootsFragment = new RootsFragment();
            rootsFragment.setArguments(new Bundle());
            fm.beginTransaction()
                    .replace(R.id.container_roots, rootsFragment)
                    .replace(R.id.container_directory, new MainTabsFragment(), TAG_HOME)
                    .commit();
        }
        // Hidden until onCurrentDirectoryChanged has a directory to show.
        pathView.setVisibility(View.GONE);

        // Enabled from the start, so every back press goes through onBackFromMain, including the
        // final exit.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackFromMain();
            }
        });

        UmpConsentManager.handleUmp(this, new DispatchingCallback(this, 0));
        // The launching intent may already be a jump or a shortcut; later ones arrive through
        // onNewIntent.
        handleJumpIntent(getIntent());
        requestNotificationAccessIfNeeded();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From now on getIntent returns this newer intent.
        setIntent(intent);
        handleJumpIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag lookup keeps a second dialog from stacking on each resume; every resume without
        // storage access brings it back.
        if (!StoragePermissions.hasStoragePermission(this)
                && getSupportFragmentManager().findFragmentByTag(PermissionDialog.TAG) == null) {
            new PermissionDialog().show(getSupportFragmentManager(), PermissionDialog.TAG);
        }
    }

    /**
     * A launch through a viewer alias goes to that viewer; a "jump_feature" intent opens the
     * feature its "to_feature" names.
     */
    public void handleJumpIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A pinned shortcut (DirectoryPresenter.createShortcut) comes through the launcher with
        // its file's Uri: a folder opens here, a file in its viewer.
        if ("android.intent.action.CREATE_SHORTCUT".equals(intent.getAction()) && intent.getData() != null) {
            DocumentInfo doc = ShortcutActivity.getDocument(this, intent.getData());
            if (doc == null) {
                // No document for the Uri: only a toast, and the screen stays as it was.
                Toast.makeText(this, R.string.shortcut_target_missing, Toast.LENGTH_SHORT).show();
            } else if (doc.isDirectory()) {
                resetStackTo(doc);
            } else {
                viewDocument(doc);
            }
            return;
        }
        // ActivityJumper reports whether it handled the intent; only when it did not is the
        // feature router tried.
        if (!ActivityJumper.jumpToTargetActivity(this, intent)) {
            FeatureJumpRouter.jumpToTargetActivityIfNeeded(this, intent);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openRoot(RootInfo root, boolean closeDrawer) {
        // The drawer closes before the null check, so even a null root closes the menu.
        if (closeDrawer) {
            setSidebarOpen(false);
        }
        if (root == null) {
            LOG.error("No root to open", null);
            return;
        }
        LOG.debug("==> openRoot, " + root);
        // The device's own FTP server has no folder page: its root starts the server.
        if ("server".equals(root.derivedTag)) {
            ServerDialogFragment.show(this, root);
            return;
        }
        // The old stack and search are dropped: a root always opens at its top.
        currentRoot = root;
        state.stack.clear();
        state.currentSearch = null;
        // The recent files and the connections list are roots without a top document.
        if (!root.isRecents() && !isConnectionsRoot(root)) {
            try {
                // The root's top folder comes from its provider by document id; if it cannot be
                // found the stack stays empty, and onCurrentDirectoryChanged, finding neither
                // connections nor recents, returns home.
                state.stack.push(DocumentInfo.fromUri(this,
                        DocumentsContract.buildDocumentUri(root.authority, root.documentId)));
            } catch (FileNotFoundException e) {
                LOG.error("Failed to open root " + root, e);
            }
        }
        onCurrentDirectoryChanged();
    }

    /**
     * The network storage root itself, whose page lists the saved connections.
     */
    public static boolean isConnectionsRoot(RootInfo root) {
        return root.isNetwork() && root.rootId == null;
    }

    public RootInfo getCurrentRoot() {
        return currentRoot;
    }

    /**
     * The directory shown, null at home.
     */
    public DocumentInfo getCurrentDirectory() {
        return state.stack.peek();
    }

    /**
     * Shows doc alone on the stack, under the root shown or the internal storage.
     */
    public boolean resetStackTo(DocumentInfo doc) {
        if (doc == null) {
            return false;
        }
        // A storage root being browsed is kept; otherwise, home included, the primary root stands
        // in. Without one nothing changes and false is returned.
        RootInfo root = currentRoot != null && currentRoot.isStorage()
                ? currentRoot : MainApplication.getInstance().fileOperations.getPrimaryRoot();
        if (root == null) {
            return false;
        }
        currentRoot = root;
        state.stack.clear();
        // With doc alone on the stack the path bar shows only the root label, since its single
        // entry is dropped as the root's own folder.
        state.stack.push(doc);
        onCurrentDirectoryChanged();
        return true;
    }

    /**
     * Shows the top of the stack: the directory with its path from the root; with an empty stack
     * the connections list or the recent files when one of them is open, else the home tabs.
     */
    public void onCurrentDirectoryChanged() {
        DocumentInfo doc = state.stack.peek();
        // New files are offered in a folder of a root that takes new documents.
        ((Toolbar) findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_create_file)
                .setVisible(doc != null && currentRoot != null && currentRoot.canCreateDirectory());
        FragmentManager fm = getSupportFragmentManager();
        if (doc == null) {
            pathView.setVisibility(View.GONE);
            if (currentRoot != null && isConnectionsRoot(currentRoot)) {
                // commitAllowingStateLoss lets this run even after the state was saved, where
                // commit would throw; the page is rebuilt from currentRoot anyway.
                fm.beginTransaction().replace(R.id.container_directory, new ConnectionsFragment(), TAG_DIRECTORY).commitAllowingStateLoss();
                return;
            }
            if (currentRoot != null && currentRoot.isRecents()) {
                Bundle args = new Bundle();
                args.putParcelable("root", currentRoot);
                DirectoryFragment fragment = new DirectoryFragment();
                fragment.setArguments(args);
                fm.beginTransaction().replace(R.id.container_directory, fragment, TAG_DIRECTORY).commitAllowingStateLoss();
                return;
            }
            // Cleared so home has no root: back then exits instead of popping, and the create item
            // stays hidden.
            currentRoot = null;
            // The tabs are kept when already shown, so their state survives a redraw.
            if (fm.findFragmentByTag(TAG_HOME) == null) {
                fm.beginTransaction().replace(R.id.container_directory, new MainTabsFragment(), TAG_HOME).commitAllowingStateLoss();
            }
            return;
        }
        // Example: a stack of root, Download, Music becomes Download, Music here, and the bar
        // scrolls to Music at index 1.
        ArrayList<DocumentInfo> path = new ArrayList<>(state.stack);
        Collections.reverse(path);
        // The root label stands for the root's own folder: the path starts below it.
        path.remove(0);
        // The arrow after the root label shows only when the path has entries.
        pathView.rootArrow.setVisibility(path.isEmpty() ? View.GONE : View.VISIBLE);
        pathView.rootInfo = currentRoot;
        // openRoot and resetStackTo set currentRoot before pushing, which keeps it non-null here.
        pathView.rootLabel.setText(currentRoot.title);
        pathView.adapter.items = path;
        pathView.adapter.notifyDataSetChanged();
        pathView.recyclerView.scrollToPosition(path.size() - 1);
        pathView.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();
        args.putParcelable("root", currentRoot);
        args.putParcelable("doc", doc);
        // A fresh fragment every time, so each directory change or reload lists anew.
        DirectoryFragment fragment = new DirectoryFragment();
        fragment.setArguments(args);
        fm.beginTransaction().replace(R.id.container_directory, fragment, TAG_DIRECTORY).commitAllowingStateLoss();
    }

    /**
     * Lists the shown directory again, for example after a search or a setting changed.
     */
    public void reloadDirectory() {
        // At home, and on the connections or recents pages, the stack is empty and nothing is
        // reloaded.
        if (state.stack.peek() != null) {
            onCurrentDirectoryChanged();
        }
    }

    @Override
    public void openDocument(DocumentInfo doc) {
        if (doc.isDirectory()) {
            // Pushed on top, so back and the path bar return to the parent.
            state.stack.push(doc);
            onCurrentDirectoryChanged();
        } else {
            // Files never enter the stack; they go to the apps that can show their type.
            viewDocument(doc);
        }
    }

    @Override
    public void setSidebarOpen(boolean open) {
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The placeholder of the roots list stands for storage not yet added: the network storage,
     * where connections are added.
     */
    @Override
    public void openPlaceholder() {
        openRoot(MainApplication.getInstance().fileOperations.networkRoot, true);
    }

    @Override
    public void createDocument(String mimeType, String displayName) {
        DocumentInfo dir = getCurrentDirectory();
        // At home there is no folder to create in, so the attempt is only logged.
        if (dir == null) {
            LOG.error("Current directory is null", null);
            return;
        }
        // Runs on the executor ProviderExecutor gives for the directory's authority, not on the
        // default AsyncTask executor.
        new CreateDirDialog.CreateFileTask(this, dir, mimeType, displayName)
                .executeOnExecutor(ProviderExecutor.getInstance(dir.authority), new Void[0]);
    }

    /**
     * The picked document is handed back to the app that asked where to save.
     */
    @Override
    public void overwriteDocument(DocumentInfo doc) {
        // RESULT_OK with the document's Uri as data; finishing hands it to the caller at once.
        setResult(RESULT_OK, new Intent().setData(doc.derivedUri));
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        appBar.setExpanded(expanded);
    }

    /**
     * The paste bar pastes into the directory shown; at home there is nowhere to paste.
     */
    public void updatePasteView() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MoveFragment");
        if (fragment instanceof MoveFragment) {
            MoveFragment moveFragment = (MoveFragment) fragment;
            // Set even when null, so the paste bar never keeps a target from an earlier directory;
            // a null target turns pasting off.
            moveFragment.replaceTarget = getCurrentDirectory();
            moveFragment.updatePasteState(moveFragment.replaceTarget != null);
        }
    }

    /**
     * Back closes the side menu, then goes up one directory, then from the root to home. At home
     * it leaves, through the exit reminder when one is due.
     */
    public void onBackFromMain() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            setSidebarOpen(false);
            return;
        }
        // Example: with root, A, B on the stack, back pops B and shows A; with only the root,
        // currentRoot is cleared and the pop empties the stack, so home shows. The recents and
        // connections pages have an empty stack but a root, so back takes them home too.
        if (!state.stack.isEmpty() || currentRoot != null) {
            // Leaving a root's top (or a page without documents) goes back to the tabs.
            if (state.stack.size() <= 1) {
                currentRoot = null;
            }
            state.stack.poll();
            onCurrentDirectoryChanged();
            return;
        }
        int reason = getExitReminderReason();
        // The tag check keeps a second reminder from opening over one already shown; with no
        // reason due the screen simply finishes.
        if (reason != 0 && getSupportFragmentManager().findFragmentByTag(ExitReminderDialogFragment.TAG) == null) {
            ExitReminderDialogFragment.newInstance(reason).show(getSupportFragmentManager(), ExitReminderDialogFragment.TAG);
            return;
        }
        finish();
    }

    /**
     * Until the user has once left through the reminder, it suggests junk cleaning on every exit.
     * After that it suggests junk cleaning only a day after the last clean, else a threat scan two
     * days after the last one, else nothing (0).
     */
    public int getExitReminderReason() {
        SharedPreferences mainPrefs = getSharedPreferences("main", MODE_PRIVATE);
        // A missing preferences file counts as the flag being unset.
        boolean careTime = mainPrefs != null && mainPrefs.getBoolean("should_care_time_to_show_exit_reminder", false);
        if (!careTime) {
            return ExitReminderDialogFragment.REASON_JUNK_CLEAN;
        }
        long now = System.currentTimeMillis();
        SharedPreferences junkPrefs = getSharedPreferences("junk_clean", MODE_PRIVATE);
        // An unrecorded clean reads as time 0, so it is always overdue. Example: a junk clean 30
        // hours ago exceeds 24 hours and wins; one 10 hours ago passes on to the threat check.
        long lastJunkClean = junkPrefs == null ? 0L : junkPrefs.getLong("last_clean_junk_time", 0L);
        if (now - lastJunkClean > JUNK_REMIND_INTERVAL) {
            return ExitReminderDialogFragment.REASON_JUNK_CLEAN;
        }
        SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", MODE_PRIVATE);
        long lastThreatsClean = antivirusPrefs == null ? 0L : antivirusPrefs.getLong("last_clean_threats_time", 0L);
        // Reached only when junk cleaning is not due, so at most one reason comes back, junk
        // first.
        if (now - lastThreatsClean > THREATS_REMIND_INTERVAL) {
            return ExitReminderDialogFragment.REASON_ANTIVIRUS;
        }
        return 0;
    }

    /**
     * From Android 13 posting notifications needs the user's consent; it is asked for once.
     */
    public void requestNotificationAccessIfNeeded() {
        // Nothing to ask below SDK 33 or when notifications are already on.
        if (Build.VERSION.SDK_INT < 33 || NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("main", MODE_PRIVATE);
        if (prefs == null || prefs.getBoolean("has_asked_post_notifications", false)) {
            return;
        }
        // The flag is stored before the dialog shows, so dismissing it or recreating the screen
        // never leads to a second ask.
        prefs.edit().putBoolean("has_asked_post_notifications", true).apply();
        new NotificationFragment().show(getSupportFragmentManager(), "NotificationFragment");
    }

    /**
     * The audio player started, paused or stopped. The main screen shows no player controls, so
     * the change is only logged.
     */
    @Override
    public void onPlayerStateChanged() {
        LOG.debug("==> onPlayerStateChanged");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionDialog.REQUEST_CODE equals REQUEST_STORAGE, so the base handler above has
        // already reacted to this result. The check reads the actual permission state rather than
        // grantResults, and at home reloadDirectory does nothing.
        if (requestCode == PermissionDialog.REQUEST_CODE && StoragePermissions.hasStoragePermission(this)) {
            reloadDirectory();
        }
    }

    /**
     * The path bar: home goes back to the tabs, the root label to the root's top, a path entry up
     * to that directory.
     */
    public static final class PathChangeHandler implements DirectoryPathView.PathChangeListener {
        public final MainActivity outer;

        public PathChangeHandler(MainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onHomeClicked() {
            // Clearing the root too makes onCurrentDirectoryChanged show the tabs rather than a
            // recents or connections page.
            outer.state.stack.clear();
            outer.currentRoot = null;
            outer.onCurrentDirectoryChanged();
        }

        @Override
        public void onRootClicked(RootInfo rootInfo) {
            // Reopens the root at its top, dropping the whole stack and any search.
            outer.openRoot(rootInfo, true);
        }

        @Override
        public void onPathChanged(DocumentInfo documentInfo) {
            LOG.debug("==> onPathClicked, " + documentInfo.path);
            // Pops until the clicked directory, matched by equals, is on top. Example: with root,
            // A, B, C, clicking A leaves root, A. A directory not on the stack empties it, and the
            // screen falls back as with an empty stack.
            while (outer.state.stack.size() > 0 && !documentInfo.equals(outer.state.stack.peek())) {
                outer.state.stack.pop();
            }
            outer.onCurrentDirectoryChanged();
        }
    }

    /**
     * Copies, or moves when deleteAfter is set, the documents into the target directory, with a
     * progress dialog whose cancel stops it.
     */
    public final class PasteTask extends AsyncTask<Void, PasteTask.ProgressUpdate, Boolean> {
        /**
         * An inner class: it uses the activity's handler, loadTask and fragments, and holds the
         * activity while it runs.
         */
        public final MainActivity outer = MainActivity.this;
        public final ArrayList<DocumentInfo> docList;
        public final DocumentInfo target;
        public final int action;
        /**
         * volatile, so a value set on the main thread is seen at once by the background thread.
         */
        public volatile boolean cancelled;
        /**
         * Bytes done when the previous progress was published.
         */
        public long lastProgress;
        public AlertDialog progressDialog;

        public PasteTask(ArrayList<DocumentInfo> docList, DocumentInfo target, boolean deleteAfter) {
            this.docList = docList;
            this.target = target;
            // 1 copies, 2 moves; see OperationStrings.
            this.action = deleteAfter ? 2 : 1;
        }

        @Override
        public void onPreExecute() {
            // Not cancelable by back or an outside touch, so the cancel button is the only way to
            // stop the paste from the dialog.
            progressDialog = new AlertDialog.Builder(outer)
                    .setMessage(OperationStrings.getProgressLabel(action, outer))
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> new TaskCancelListener(this).onComplete())
                    .show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // The operation built for action does the work, and its progress listener reports back
            // through this task.
            FileOperation operation = OperationStrings.createOperation(action, docList, target, outer);
            operation.listener = new ScanTaskProgressListener(this);
            OperationResult result = operation.execute(docList, target);
            // Success means no failures at all; a single failed document turns the whole paste
            // into the failure message.
            return result.failures.isEmpty();
        }

        @Override
        public void onProgressUpdate(ProgressUpdate... updates) {
            // Only the first update of a batch is kept.
            lastProgress = updates[0].progress;
        }

        @Override
        public void onPostExecute(Boolean succeeded) {
            // Cleanup comes first, so the dialog is gone before the toast shows.
            finishPaste();
            Toast.makeText(outer, succeeded ? OperationStrings.getSucceedMessage(action, outer)
                    : OperationStrings.getFailedMessage(action, outer), Toast.LENGTH_SHORT).show();
            // An interstitial may follow a finished file operation.
            handler.post(new TaskRunner(new FileOperationCallback(outer), 21));
        }

        @Override
        public void onCancelled(Boolean result) {
            // A cancelled paste skips the toast and the interstitial but cleans up the same way.
            finishPaste();
        }

        public void finishPaste() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Clears the activity's handle, so the paste bar no longer sees a running paste.
            loadTask = null;
            Fragment moveFragment = getSupportFragmentManager().findFragmentByTag("MoveFragment");
            if (moveFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(moveFragment).commitAllowingStateLoss();
            }
            // Lists the shown directory again so pasted files appear; at home nothing reloads.
            reloadDirectory();
        }

        /**
         * publishProgress is protected in AsyncTask; this static entry lets code outside the task
         * publish through it.
         */
        public static void publish(PasteTask task, ProgressUpdate[] updates) {
            task.publishProgress(updates);
        }

        public static final class ProgressUpdate {
            public long progress;
            public long lastProgress;
        }
    }

    /**
     * Passed to the step that offers an interstitial after a file operation.
     */
    public static final class FileOperationCallback {
        public final MainActivity owner;

        public FileOperationCallback(MainActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Storage access is needed to browse. Back does not close this dialog; it shakes instead.
     */
    public static class PermissionDialog extends DialogFragment {
        public static final String TAG = "PermissionDialog";
        /**
         * Shares BaseActivity's storage request code, so both permission handlers react to its
         * result.
         */
        public static final int REQUEST_CODE = BaseActivity.REQUEST_STORAGE;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_storage_permission, null);
            view.findViewById(R.id.btn_grant).setOnClickListener(new ClickHandler2(this, 8));
            // With cancelling off, an outside touch does nothing either; the way out is the grant
            // button, through proceed.
            setCancelable(false);
            AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(view).create();
            dialog.setOnKeyListener(new ShakeOnBackKeyListener(this, view));
            return dialog;
        }

        /**
         * From Android 11 the all-files-access screen is opened, before that the runtime
         * permission is asked for.
         */
        public void proceed(FragmentActivity activity) {
            // Dismissed first, so the dialog is gone while the system screen or prompt is up;
            // onResume shows it again while access is missing.
            dismissAllowingStateLoss();
            if (Build.VERSION.SDK_INT >= 30) {
                AdHelper.requestAllFilesAccess(activity, REQUEST_CODE, false);
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    /**
     * Asks whether the app may post notifications.
     */
    public static class NotificationFragment extends DialogFragment {
        /**
         * Request code of the notification permission, apart from REQUEST_STORAGE.
         */
        public static final int requestCode = 48;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_post_notification, null);
            view.findViewById(R.id.btn_allow).setOnClickListener(new ClickHandler(this, 2));
            view.findViewById(R.id.btn_cancel).setOnClickListener(new ClickDispatcher(this, 10));
            return new AlertDialog.Builder(requireContext()).setView(view).create();
        }

        public void onActionClicked(FragmentActivity activity) {
            dismissAllowingStateLoss();
            // POST_NOTIFICATIONS is a runtime permission only from SDK 33; with a null activity
            // only the dialog closes.
            if (activity != null && Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
            }
        }

        public void finishWith(FragmentActivity activity) {
            // Declining only closes the dialog; the asked flag is already stored, so it does not
            // come back.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Offered on leaving: try junk cleaning (reason 3) or a threat scan (reason 4) first, or
     * leave anyway.
     */
    public static class ExitReminderDialogFragment extends DialogFragment {
        public static final String TAG = "ExitReminderDialogFragment";
        public static final int REASON_JUNK_CLEAN = 3;
        public static final int REASON_ANTIVIRUS = 4;

        public static ExitReminderDialogFragment newInstance(int reason) {
            ExitReminderDialogFragment fragment = new ExitReminderDialogFragment();
            Bundle args = new Bundle();
            args.putInt("reason", reason);
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Any reason other than REASON_ANTIVIRUS shows the junk-cleaning texts.
            int reason = requireArguments().getInt("reason", REASON_JUNK_CLEAN);
            View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exit_reminder, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(reason == REASON_ANTIVIRUS
                    ? R.string.msg_exit_reminder_antivirus : R.string.msg_exit_reminder_junk_clean);
            ((TextView) view.findViewById(R.id.btn_try)).setText(reason == REASON_ANTIVIRUS
                    ? R.string.btn_exit_reminder_scan : R.string.btn_exit_reminder_clean);
            // Both button listeners are given the reason this dialog shows.
            view.findViewById(R.id.btn_try).setOnClickListener(new ActionClickListener(this, reason, 0));
            view.findViewById(R.id.btn_exit).setOnClickListener(new ExitReminderClickListener(this, reason));
            return new AlertDialog.Builder(requireContext()).setView(view).create();
        }

        public void dismissDialog(FragmentActivity activity) {
            dismissAllowingStateLoss();
        }
    }
}
