/*
 * Handles the edit and delete items of a connection's popup menu in ConnectionsFragment. It moves
 * the adapter's cursor to the stored row, then reads that row's _id and builds a NetworkConnection
 * from it. Cloud connections cannot be edited and the "server" connection cannot be deleted; both
 * cases show a toast instead. Deletion of any other connection runs only after a confirmation
 * dialog.
 */
package app.explorer.network;

import android.database.Cursor;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;

import app.base.ConfirmDialog;
import app.roots.ConnectionListAdapter;
import app.util3.AppUtils;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.network.NetworkConnection;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ConnectionsFragment owner;
    public final int position;

    public MenuItemClickListener(ConnectionsFragment owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ConnectionsFragment fragment = owner;

        Cursor cursor;
        ConnectionListAdapter connectionCursorAdapter = fragment.connectionAdapter;
        int i = connectionCursorAdapter.count;
        int i2 = position;
        if (i2 < i) {
            // This moves the adapter's shared cursor, which stays at this row after the click.
            connectionCursorAdapter.cursor.moveToPosition(i2);
            cursor = connectionCursorAdapter.cursor;
        } else {
            cursor = null;
        }
        int connectionId = DocumentInfo.getCursorInt(cursor, "_id");
        NetworkConnection connection = NetworkConnection.fromCursor(cursor);

        boolean handled = true;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_edit) {
            // Connection types starting with "cloud" get a toast instead of the edit dialog.
            if (!connection.type.startsWith("cloud")) {
                fragment.showEditConnectionDialog(connectionId);
            } else {
                FragmentActivity activity = fragment.getActivity();
                ConnectionsFragment connectionsFragment = fragment;
                AppUtils.showToastMessage(activity, connectionsFragment.getString(R.string.cloud_storage_connection_can_not_be_edited));
            }
        } else if (itemId == R.id.menu_delete) {
            // The default "server" connection is protected; other types must be confirmed first.
            if (!connection.type.equals("server")) {
                ConfirmDialog confirmDialog = new ConfirmDialog(owner.getActivity());
                confirmDialog.message = confirmDialog.context.getString(R.string.delete_connection);
                // Not cancelable, so the dialog closes only through its buttons.
                confirmDialog.cancelable = false;
                ConnectionsFragment connectionsFragment2 = owner;
                // The listener receives the row id read above, so it deletes the connection whose
                // menu was opened.
                DeleteServerClickListener deleteServerClickListener = new DeleteServerClickListener(connectionsFragment2, connectionId);
                confirmDialog.setPositiveButton(R.string.ok, deleteServerClickListener);
                confirmDialog.prepare();
                confirmDialog.show();
            } else {
                AppUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.default_server_connection_not_be_deleted));
            }
        } else {
            // Returning false leaves other menu items to other handlers.
            handled = false;
        }
        return handled;
    }
}
