/*
 * Deletes one saved connection by its _id when a dialog button is clicked, then refreshes whatever
 * depends on it. Analytics, the loader restart and root notifications run only when the delete
 * removes at least one row. A count of zero, or any exception, ends the click there; an exception
 * is also logged as an error.
 */
package app.explorer.network;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import analytics.Analytics;
import app.core.Logger2;
import app.util3.FileOperations;
import fileexplorer.network.NetworkConnection;
import fileexplorer.provider.ExplorerProvider;

public final class DeleteServerClickListener implements DialogInterface.OnClickListener {

    public final int connectionId;
    public final ConnectionsFragment owner;

    public DeleteServerClickListener(ConnectionsFragment fragment, int id) {
        owner = fragment;
        connectionId = id;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int id = connectionId;
        ConnectionsFragment fragment = owner;
        Context ctx = fragment.getActivity();
        Logger2 log = NetworkConnection.LOG;
        try {
            // The id is passed as a selection argument, so the count is 0 when no connection has
            // that id.
            if (ctx.getContentResolver()
                    .delete(ExplorerProvider.getConnectionsUri(), "_id=? ", new String[]{Integer.toString(id)}) == 0) {
                return;
            }
        } catch (Exception e) {
            log.error("Failed to load some roots from fileexplorer.filemanager.ds.networkstorage.documents", e);
            return;
        }
        Analytics.getInstance().logEvent("ACT_DeleteServer", null);
        // The activity is read again because the fragment may have detached during the delete; if
        // it has, nothing is refreshed.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Restarting loader 42 with the fragment's own callbacks reloads the
            // ConnectionsFragment list, and then both storage authorities are told that their
            // roots changed.
            LoaderManager.getInstance(activity).restartLoader(42, null, fragment.loaderCallbacks);
            FileOperations.notifyRootsChanged(activity, "fileexplorer.filemanager.ds.networkstorage.documents");
            FileOperations.notifyRootsChanged(activity, "fileexplorer.filemanager.ds.cloudstorage.documents");
        }
    }
}
