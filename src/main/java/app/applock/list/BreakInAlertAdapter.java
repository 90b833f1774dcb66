/*
 * Shows break-in alert records from a database cursor in a RecyclerView and offers a selection
 * mode for picking alerts. A BreakInAlertDataSource wraps the Cursor and its column indices, and
 * onBindViewHolder and getItem both move that one cursor to a position before reading, so the
 * cursor position is shared state that every read resets. In selection mode, taps toggle entries
 * in selectedAlerts (alert id to photo path) and report the map to the listener; outside it, taps
 * open a detail screen and long presses ask to delete one alert. swapCursor replaces the data and
 * clears the selection.
 */
package app.applock.list;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.clean.ui.StringFormatter;

import app.lock.db.BreakInAlertDataSource;
import app.lock.db.BreakInRecords.BreakInRecord;

import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.SelectionCountListener;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;
import util.ViewInflater;
import app.ads.CommonUtils;

import java.io.File;
import java.util.HashMap;

public final class BreakInAlertAdapter extends RecyclerView.Adapter implements ThinkRecyclerView.EmptyChecker {
    public static final Logger2 logger = Logger2.forClass(BreakInAlertAdapter.class);

    /**
     * Null means no data: getItemCount returns 0 and getItem returns null.
     */
    @Nullable
    public BreakInAlertDataSource cursor;

    /**
     * Maps the alert id (a boxed long) to its photo path for each checked row; cleared on every
     * cursor swap.
     */
    @NonNull
    public HashMap selectedAlerts;

    public BreakInAlertListener listener;
    /**
     * When true, rows show checkboxes and taps toggle selection instead of opening details.
     */
    public boolean selectionMode;

    public final class BreakInAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @NonNull
        public final ImageView thumbnail;

        @NonNull
        public final TextView timeText;

        @NonNull
        public final TextView errorText;

        @NonNull
        public final ThCheckBox checkBox;

        /**
         * Set on each bind from the cursor row, so clicks act on the row this holder currently
         * shows.
         */
        public long alertId;
        public String photoPath;

        public BreakInAlertViewHolder(@NonNull View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.iv_break_in_alert);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            errorText = (TextView) view.findViewById(R.id.tv_error_desc);
            checkBox = (ThCheckBox) view.findViewById(R.id.cb_select);

            alertId = 0;

            // The whole row handles both taps and long presses.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (listener != null) {
                if (selectionMode) {
                    ThCheckBox checkBox = this.checkBox;
                    // The checkbox's new checked state decides whether this alert id is added to
                    // or removed from selectedAlerts.
                    boolean isSelected = !checkBox.isChecked();
                    checkBox.setChecked(isSelected);
                    if (isSelected) {
                        selectedAlerts.put(alertId, photoPath);
                    } else {
                        selectedAlerts.remove(alertId);
                    }

                    // Rebinding the row reads the checkbox back from selectedAlerts, and then the
                    // listener, which must be a SelectionCountListener, receives the whole map.
                    notifyItemChanged(position);
                    ((SelectionCountListener) listener).onSelectionChanged(selectedAlerts);
                } else {
                    // Details come from the activity's adapter by position, not from this holder's
                    // fields, and are passed to the detail screen as time, photo_path and
                    // package_name extras.
                    BreakInAlertListActivity activity = ((SelectionCountListener) listener).activity;
                    BreakInRecord breakInRecord = activity.adapter.getItem(position);
                    if (breakInRecord != null) {
                        Intent intent = new Intent(activity, BreakInAlertDetailActivity.class);
                        intent.putExtra("time", breakInRecord.time);
                        intent.putExtra("photo_path", breakInRecord.photoPath);
                        intent.putExtra("package_name", breakInRecord.packageName);
                        startActivityLogged(activity, intent);
                    } else {
                        BreakInAlertListActivity.LOG.error("BreakInEvent get from adapter is null.", null);
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getBindingAdapterPosition();
            // Deleting a single alert is offered only outside selection mode.
            if (listener != null && !selectionMode) {
                long id = alertId;
                BreakInAlertListActivity activity = ((SelectionCountListener) listener).activity;
                BreakInRecord breakInRecord = activity.adapter.getItem(position);
                if (breakInRecord != null) {
                    String path = breakInRecord.photoPath;
                    BreakInAlertListActivity.ConfirmDeleteDialogFragment dialogFragment =
                            new BreakInAlertListActivity.ConfirmDeleteDialogFragment();
                    // The dialog gets the alert id, position and photo path it needs to delete the
                    // record.
                    Bundle bundle = new Bundle();
                    bundle.putLong("alert_id", id);
                    bundle.putInt("position", position);
                    bundle.putString("photo_path", path);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.showSafely(activity, "DeleteOneAlertConfirmDialogFragment");
                } else {
                    BreakInAlertListActivity.LOG.error("BreakInEvent get from adapter is null.", null);
                }
            }
            // Returning true consumes the long press in every case, so the row's click handler
            // does not also run for it.
            return true;
        }

        // Logs the call before starting the activity; a null intent is ignored.
        public static void startActivityLogged(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_edit_break_in_alert, parent, false);
        BreakInAlertViewHolder viewHolder = new BreakInAlertViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BreakInAlertViewHolder viewHolder1 = (BreakInAlertViewHolder) viewHolder;

        // Each bind moves the shared cursor to this row before reading any column.
        cursor.moveToPosition(position);

        viewHolder1.alertId = cursor.getId();
        viewHolder1.photoPath = cursor.cursor.getString(cursor.photoPathColumnIndex);

        // The thumbnail is loaded from the photo path stored in the row, read as a file on disk.
        File imageFile = new File(viewHolder1.photoPath);
        Glide.with(viewHolder1.itemView.getContext()).load(imageFile).into(viewHolder1.thumbnail);

        Context context = viewHolder1.itemView.getContext();

        long time = cursor.cursor.getLong(cursor.timeColumnIndex);
        // The stored time is rendered as a relative time by formatTimeAgo.
        String timeText = CommonUtils.formatTimeAgo(context, time);

        viewHolder1.timeText.setText(timeText);

        int type = cursor.cursor.getInt(cursor.typeColumnIndex);

        String formatString;
        TextView errorText = viewHolder1.errorText;

        // Type 1 shows the pattern message and type 2 the PIN message with the attempted code; any
        // other type value is logged.
        if (type != 1) {
            if (type != 2) {
                formatString = "Unknown locking type: ";
                logger.error(StringFormatter.concat(formatString, type), null);
            } else {
                formatString = context.getString(R.string.break_in_alert_attempt_code_pin,
                        cursor.cursor.getString(cursor.attemptCodeColumnIndex));
                errorText.setText(formatString);
            }
        } else {
            errorText.setText(R.string.break_in_alert_attempt_code_pattern);
        }

        // Outside selection mode the checkbox is GONE, so it takes no space in the row.
        if (selectionMode) {
            viewHolder1.checkBox.setVisibility(View.VISIBLE);
            viewHolder1.checkBox.setChecked(selectedAlerts.containsKey(viewHolder1.alertId));
        } else {
            viewHolder1.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null wrapper or a null inner cursor both count as zero rows.
        return cursor != null && cursor.cursor != null ? cursor.cursor.getCount() : 0;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    /**
     * Builds a new record from the row at position; it moves the shared cursor, so callers cannot
     * rely on the cursor's earlier position.
     */
    @Nullable
    public BreakInRecord getItem(int position) {
        if (cursor == null) {
            return null;
        }

        cursor.moveToPosition(position);

        BreakInRecord breakInRecord = new BreakInRecord();
        cursor.getId();
        breakInRecord.time = cursor.cursor.getLong(cursor.timeColumnIndex);
        breakInRecord.photoPath = cursor.cursor.getString(cursor.photoPathColumnIndex);
        breakInRecord.type = cursor.cursor.getInt(cursor.typeColumnIndex);
        breakInRecord.attempt = cursor.cursor.getString(cursor.attemptCodeColumnIndex);
        breakInRecord.packageName = cursor.cursor.getString(cursor.packageNameColumnIndex);

        return breakInRecord;
    }

    /**
     * Passing the cursor already held does nothing; otherwise the old data source is closed, the
     * new cursor is wrapped, the selection is cleared so no ids from the old data stay selected,
     * and the listener receives the empty map.
     */
    public final void swapCursor(Cursor cursor) {
        if (this.cursor.cursor == cursor) {
            return;
        }

        this.cursor.close();
        this.cursor = new BreakInAlertDataSource(cursor);
        this.selectedAlerts.clear();
        BreakInAlertListener listener = this.listener;
        if (listener != null) {
            ((SelectionCountListener) listener).onSelectionChanged(this.selectedAlerts);
        }
    }

    public interface BreakInAlertListener {
        /**
         * Receives the full selection map after each change.
         */
        void onSelectionChanged(java.util.HashMap selectedKeys);
    }
}
