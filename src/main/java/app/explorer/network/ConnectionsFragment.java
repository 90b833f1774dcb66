/*
 * Lists saved network connections and lets the user add, edit or browse them. onActivityCreated
 * builds a ConnectionListAdapter and starts cursor loader 42 on the activity's LoaderManager,
 * whose callbacks swap provider cursors into the adapter; restartLoader and
 * DeleteServerClickListener reuse that id and the stored loaderCallbacks to refresh the list. New
 * connections come from the floating action menu on phones or from the options menu on TV or large
 * screens, and both are routed through handleNetworkMenuItem. fabMenu is set in onViewCreated and
 * then read in onMenuItemSelected and onResume.
 */
package app.explorer.network;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.base.RecyclerFragment;
import app.core.Logger2;
import app.roots.ConnectionListAdapter;
import app.util3.AppUtils;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.provider.ExplorerProvider;
import fileexplorer.setting.SettingsActivity;
import fileexplorer.ui.FloatingActionsMenu;

public class ConnectionsFragment extends RecyclerFragment implements FloatingActionsMenu.MenuListener, ConnectionListAdapter.ConnectionActionListener {

    public static final int DEFAULT_ID = 0;

    public static final Logger2 log = Logger2.forClass(ConnectionsFragment.class);

    /**
     * Created in onActivityCreated; the loader callbacks swap cursors into it, and it reports row
     * actions back to this fragment.
     */
    public ConnectionListAdapter connectionAdapter;
    /**
     * Kept so that restartLoader and DeleteServerClickListener can restart loader 42 with the same
     * callbacks; it stays null until onActivityCreated runs.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks;
    /**
     * Assigned in onViewCreated; onResume and onMenuItemSelected read it without a null check, so
     * they depend on the view having been created first.
     */
    public FloatingActionsMenu fabMenu;

    /**
     * Opens CreateConnectionDialog in edit mode by passing the id under "connection_id"; it uses
     * the same "create_connection" tag as the new-connection path.
     */
    public final void showEditConnectionDialog(int connectionId) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        CreateConnectionDialog dialog = new CreateConnectionDialog();
        Bundle args = new Bundle();
        args.putInt("connection_id", connectionId);
        dialog.setArguments(args);
        dialog.show(fm, "create_connection");
    }

    public final void showConnectionPopup(int connectionId, View anchor) {
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        popup.getMenuInflater().inflate(R.menu.popup_connections, popup.getMenu());
        // Item clicks go to a MenuItemClickListener built from this fragment and the connection
        // id, so each popup acts on the row it was opened for.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this, connectionId));
        popup.show();
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        handleNetworkMenuItem(item);
        // The menu collapses after every pick, including ids that handleNetworkMenuItem ignores.
        fabMenu.collapse();
    }

    @Override
    public final void onMenuExpanded() {
    }

    @Override
    public final void onMenuCollapsed() {
    }

    /**
     * The ftp, ftps and sftp items open CreateConnectionDialog with that value under "scheme", the
     * smb item opens the local network scan dialog, and any other id does nothing.
     */
    public final void handleNetworkMenuItem(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.network_ftp) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            CreateConnectionDialog dialog = new CreateConnectionDialog();
            Bundle args = new Bundle();
            args.putString("scheme", "ftp");
            dialog.setArguments(args);
            dialog.show(fm, "create_connection");
        } else if (menuItem.getItemId() == R.id.network_ftps) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            CreateConnectionDialog dialog = new CreateConnectionDialog();
            Bundle args = new Bundle();
            args.putString("scheme", "ftps");
            dialog.setArguments(args);
            dialog.show(fm, "create_connection");
        } else if (menuItem.getItemId() == R.id.network_sftp) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            CreateConnectionDialog dialog = new CreateConnectionDialog();
            Bundle args = new Bundle();
            args.putString("scheme", "sftp");
            dialog.setArguments(args);
            dialog.show(fm, "create_connection");
        } else if (menuItem.getItemId() == R.id.network_smb) {
            LocalNetworkDialog dialog = new LocalNetworkDialog();
            dialog.showSafely(getActivity(), "ScanLocalNetworkDialogFragment");
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Returns before the adapter and loaderCallbacks are set, so no loader is started when the
        // fragment is detached.
        if (activity == null) {
            return;
        }

        ConnectionListAdapter adapter = new ConnectionListAdapter(activity);
        this.connectionAdapter = adapter;
        adapter.actionListener = this;

        loaderCallbacks = new LoaderManager.LoaderCallbacks() {
            @Override
            public final void onLoadFinished(@NonNull Loader loader, Object result) {
                Cursor cursor = (Cursor) result;
                ConnectionsFragment fragment = ConnectionsFragment.this;
                // A result that arrives after the fragment is detached is not put into the
                // adapter, and the loading indicator is left as it is.
                if (fragment.isAdded()) {
                    fragment.connectionAdapter.swapCursor(cursor);
                    fragment.hideLoading();
                }
            }

            // Loads the saved connections; server entries are left out on devices without Wi-Fi.
            @Override
            @NonNull
            public final Loader onCreateLoader(int id, Bundle args) {
                Uri contentUri = ExplorerProvider.getConnectionsUri();
                Context context = ConnectionsFragment.this.getActivity();
                Logger2 log = AppUtils.log;
                String selection;
                String[] selectionArgs;
                // Without the Wi-Fi feature the query becomes type!=? with "server", so rows of
                // type server are skipped; with it, both are null and every row is loaded.
                if (context.getPackageManager().hasSystemFeature("android.hardware.wifi")) {
                    selection = null;
                    selectionArgs = null;
                } else {
                    selection = "type!=? ";
                    selectionArgs = new String[]{"server"};
                }
                // The loader's context is the activity captured in onActivityCreated; no
                // projection or sort order is given.
                return new CursorLoader(activity, contentUri, null, selection, selectionArgs, null);
            }

            @Override
            public final void onLoaderReset(@NonNull Loader loader) {
                // Passing null makes the adapter drop the old cursor once the loader's data is no
                // longer valid.
                ConnectionsFragment.this.connectionAdapter.swapCursor(null);
            }
        };

        setAdapter(adapter);
        // The loading state lasts until onLoadFinished calls hideLoading; loader 42 belongs to the
        // activity's LoaderManager, not to this fragment's.
        showLoading(true);
        LoaderManager.getInstance(getActivity()).initLoader(42, null, loaderCallbacks);
    }

    /** Loads the connection list again (loader 42). */
    public final void restartLoader() {
        // Unlike initLoader, restartLoader always creates a new loader, so the query runs again
        // even if loader 42 already holds data.
        LoaderManager.getInstance(getActivity()).restartLoader(42, null, loaderCallbacks);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is enabled only on TV or large screens, the same case in which
        // onViewCreated hides the floating action menu, so only one of the two offers new
        // connections.
        setHasOptionsMenu(MainApplication.isTelevisionOrLargeScreen());

        MainApplication app = (MainApplication) getActivity().getApplicationContext();
        // getClass() throws NullPointerException if fileOperations is null, so creation fails at
        // this point in that case.
        app.fileOperations.getClass();

        Bundle args = getArguments();
        if (args != null) {
            // A positive "connection_id" argument opens the edit dialog at once; a missing key
            // reads as -1, and 0 is also ignored.
            int connectionId = args.getInt("connection_id", -1);
            if (connectionId > 0) {
                showEditConnectionDialog(connectionId);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.connections_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connections, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        handleNetworkMenuItem(item);
        // The item is handled first, and then whatever the superclass returns is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs on each resume, so a theme colour changed in settings is picked up on return;
        // the main button takes that colour, and the secondary buttons get a tint list built from
        // colorPrimary and white.
        int themeColor = SettingsActivity.getPrimaryColor();
        int primaryColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        fabMenu.setBackgroundTintList(ColorStateList.valueOf(themeColor));

        FloatingActionsMenu fab = fabMenu;
        Logger2 log = AppUtils.log;
        fab.setSecondaryBackgroundTintList(AppUtils.createTintList(primaryColor, Color.parseColor("#ffffff")));
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabMenu = view.findViewById(R.id.fabs);
        fabMenu.setMenuListener(this);
        // Hidden on TV or large screens, where the options menu takes its place.
        fabMenu.setVisibility(MainApplication.isTelevisionOrLargeScreen() ? android.view.View.GONE : android.view.View.VISIBLE);

        FloatingActionsMenu menu = fabMenu;
        initViews();
        // List scrolling is reported to the ScrollListener inner class of this same menu instance.
        recyclerView.setOnScrollListener(menu.new ScrollListener());
    }
}
