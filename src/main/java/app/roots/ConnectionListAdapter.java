/*
 * Builds the row views for a list of connections. onCreateViewHolder inflates item_connection_list
 * for every row and wraps it in ConnectionViewHolder, which caches the icon, title, summary and
 * popup button and wires the row click, long-click and popup-button handlers. Each handler
 * receives the holder, which keeps a reference back to this adapter.
 */
package app.roots;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

import app.ui.overlay.ClickHandler2;

import app.player.ActionClickListener;

import util.ViewInflater;

public final class ConnectionListAdapter extends HexUtils {

    /**
     * Holds the FragmentActivity given to the constructor, typed only as Context.
     */
    public final Context activity;

    /**
     * The constructor does not set this, so it stays null until assigned from outside.
     */
    public ConnectionActionListener actionListener;

    public ConnectionListAdapter(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        View view = ViewInflater.inflate(parent, R.layout.item_connection_list, parent, false);
        return new ConnectionViewHolder(view);
    }

    public interface ConnectionActionListener {
    }

    public final class ConnectionViewHolder extends RecyclerView.ViewHolder {
        public final ConnectionListAdapter adapter = ConnectionListAdapter.this;

        public final ImageView mimeIcon;
        public final View iconBackground;
        public final TextView titleText;
        public final TextView summaryText;
        public final View popupButton;

        public ConnectionViewHolder(View view) {
            super(view);

            view.setOnClickListener(new ActionClickListener(this, 6));
            view.setOnLongClickListener(new ItemLongClickListener(this));

            mimeIcon = view.findViewById(R.id.icon_mime);
            iconBackground = view.findViewById(R.id.icon_mime_background);
            titleText = view.findViewById(android.R.id.title);
            summaryText = view.findViewById(android.R.id.summary);
            popupButton = view.findViewById(R.id.button_popup);

            // INVISIBLE rather than GONE keeps the button's space in the row on television or
            // large screens while hiding it.
            popupButton.setVisibility(MainApplication.isTelevisionOrLargeScreen() ? View.INVISIBLE : View.VISIBLE);
            popupButton.setOnClickListener(new ClickHandler2(this, 9));
        }
    }
}
