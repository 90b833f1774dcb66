/*
 * On long press of a connection row, shows that row's popup anchored to the pressed view, only on
 * television or large-screen devices.
 */
package app.roots;

import android.view.View;

import fileexplorer.application.MainApplication;

import app.explorer.network.ConnectionsFragment;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ConnectionListAdapter.ConnectionViewHolder holder;
    public ItemLongClickListener(ConnectionListAdapter.ConnectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ConnectionListAdapter.ConnectionActionListener actionListener = holder.adapter.actionListener;
        if (actionListener != null) {
            int layoutPosition = holder.getLayoutPosition();
            // The adapter's action listener must be a ConnectionsFragment, or this cast throws.
            ConnectionsFragment fragment = (ConnectionsFragment) actionListener;
            if (MainApplication.isTelevisionOrLargeScreen()) {
                fragment.showConnectionPopup(layoutPosition, view);
            }
        }
        // Returning false leaves the long press unconsumed, even after a popup.
        return false;
    }
}
