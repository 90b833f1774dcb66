/*
 * Adapts a connections cursor for a RecyclerView. swapCursor sets the cursor and caches its row
 * count, getItemCount reports that cached count, and onBindViewHolder moves the cursor to each
 * position and reads one connection from that row. The adapter owns the cursor it shows, so
 * swapping in another one closes the previous cursor. Subclasses supply the view holders.
 */
package app.roots;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fileexplorer.network.NetworkConnection;

/**
 * A RecyclerView adapter over the rows of a connections cursor: one item per row, each showing
 * the connection's title and its address in the views android:id/title and android:id/summary.
 */
public abstract class HexUtils extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public Cursor cursor;
    /**
     * Row count of the current cursor, taken once when the cursor is swapped in; 0 when there is
     * no cursor.
     */
    public int count;

    public HexUtils(Context context) {
        this.context = context;
    }

    /** Shows the rows of another cursor; the one shown before is closed. */
    public void swapCursor(Cursor newCursor) {
        // Swapping in the cursor already shown must return early, or the code below would close
        // the cursor it is about to display.
        if (newCursor == cursor) {
            return;
        }
        Cursor old = cursor;
        cursor = newCursor;
        count = newCursor != null ? newCursor.getCount() : 0;
        // The old cursor is closed only after the adapter is told of the new data, so no bind
        // reads from a closed cursor.
        notifyDataSetChanged();
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing cursor or a row that can't be reached leaves the holder showing whatever it
        // showed before.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return;
        }
        NetworkConnection connection = NetworkConnection.fromCursor(cursor);
        View item = holder.itemView;
        TextView title = item.findViewById(android.R.id.title);
        TextView summary = item.findViewById(android.R.id.summary);
        if (title != null) {
            title.setText(connection.getTitle());
        }
        if (summary != null) {
            // A "server" connection shows its shared folder path; every other type shows its own
            // summary.
            summary.setText("server".equals(connection.type) ? connection.path : connection.getSummary());
        }
    }
}
