/*
 * Shows a NotificationManageCursor as RecyclerView rows. Position p maps to cursor row p minus
 * headerCount. Each bind, id lookup, click or dismiss moves the cursor to the row it needs, so the
 * cursor must stay open while the adapter uses it. setCursor takes over the new cursor and closes
 * the one it replaces. Neither setter notifies the RecyclerView, so the caller must refresh it.
 * context is a plain field and must be set before rows are bound or swiped.
 */
package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationManageCursor;
import app.notification.cache.TelsaRaManager;

import fileexplorer.filemanager.ds.R;

import model.JunkNotification;

import touch.BaseTouchCallback;

import com.welvelix.common.ui.view.ThinkRecyclerView;

/**
 * The junk notification list, read row by row from the notification store's cursor. While
 * showOpenSuccess is set, a first row tells that the cleaner was turned on. A row swiped away
 * deletes that stored notification.
 */
public final class NotificationJunkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BaseTouchCallback.BaseTouchCallbackListener, ThinkRecyclerView.EmptyChecker {
    private static final int TYPE_OPEN_SUCCESS = 1;
    private static final int TYPE_NOTIFICATION = 2;

    public int mode;
    public Context context;
    public ItemCallback itemCallback;
    public NotificationManageCursor cursor;
    public boolean showOpenSuccess;

    /**
     * Told when a stored notification's row is tapped.
     */
    public interface ItemCallback {
        default void onItemClick(JunkNotification notification) {
        }
    }

    public void setCursor(NotificationManageCursor newCursor) {
        // Passing the same cursor again does not close it. A null cursor is accepted and leaves
        // the list empty.
        if (cursor != null && cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
    }

    public void setShowOpenSuccess(boolean show) {
        // Does not notify; the caller must refresh the list for the header row to appear or go
        // away.
        showOpenSuccess = show;
    }

    private int headerCount() {
        return showOpenSuccess ? 1 : 0;
    }

    private int notificationCount() {
        // A null cursor counts as zero rows, so the adapter works before the first load.
        return cursor == null ? 0 : cursor.cursor.getCount();
    }

    /**
     * True when no stored notification is listed; the open-success row does not count.
     */
    @Override
    public boolean isEmpty() {
        return notificationCount() == 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + notificationCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while showOpenSuccess is set. With the
        // header on, positions 1..n are cursor rows 0..n-1.
        return position < headerCount() ? TYPE_OPEN_SUCCESS : TYPE_NOTIFICATION;
    }

    private JunkNotification getNotification(int position) {
        // Moves the shared cursor as a side effect; with the header shown, position 3 reads cursor
        // row 2.
        cursor.moveToPosition(position - headerCount());
        return cursor.toNotificationInfo();
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == TYPE_OPEN_SUCCESS) {
            // Ids matter only when stable ids are enabled. Notification rows then use their flags
            // value, so a stored notification keeps its id when the header shifts positions.
            return Long.MIN_VALUE;
        }
        return getNotification(position).flags;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_OPEN_SUCCESS) {
            // The header has no data to bind, so an anonymous holder over the inflated layout is
            // enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_notification_clean_open_success, parent, false)) {
            };
        }
        return new NotificationViewHolder(inflater.inflate(R.layout.list_item_junk_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders stop here; only notification rows read the cursor.
        if (!(holder instanceof NotificationViewHolder)) {
            return;
        }
        NotificationViewHolder row = (NotificationViewHolder) holder;
        JunkNotification notification = getNotification(position);
        row.title.setText(notification.label);
        row.description.setText(notification.iconPath);
        // Measured from the time of binding, so the text changes only when the row is bound again.
        row.time.setText(DateUtils.getRelativeTimeSpanString(notification.timestamp));
        try {
            // If the app has been uninstalled, the icon is cleared so a recycled row does not show
            // another app's icon.
            row.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(notification.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            row.icon.setImageDrawable(null);
        }
    }

    /**
     * A swiped-away row deletes its stored notification; the store's event reloads the list.
     */
    @Override
    public void onItemDismiss(int position) {
        // Skips the header row and any position past the end, such as a stale index after the list
        // has shrunk.
        if (position < headerCount() || position >= getItemCount()) {
            return;
        }
        JunkNotification notification = getNotification(position);
        TelsaRaManager.getInstance(context).deleteNotification(notification.flags, false);
    }

    @Override
    public void onItemReleased(int position) {
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;
        public final TextView time;

        public NotificationViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_desc);
            time = view.findViewById(R.id.tv_time);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks on the header, and on a holder that is unbound or being removed,
            // since its position is then outside the range.
            int position = getBindingAdapterPosition();
            if (itemCallback != null && position >= headerCount() && position < getItemCount()) {
                // The notification is read from the cursor at click time, so it is whatever row
                // currently sits at that position.
                itemCallback.onItemClick(getNotification(position));
            }
        }
    }
}
