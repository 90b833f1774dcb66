/*
 * Shows break-in records from an AlertListState as rows with the app name, how long ago the record
 * was made, the captured photo and the app's icon, plus an optional trailing row that leads to the
 * full list. Callers set the public activity, listener and state fields before the list is laid
 * out. Each bind reads activity and state, and both row kinds cast listener to
 * BreakInAlertsAfterUnlockActivity.AlertClickHandler to get the activity that starts the next
 * screen. Tapping a record opens BreakInAlertDetailActivity for that record; tapping the trailing
 * row opens BreakInAlertListActivity and finishes the host.
 */
package app.applock.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.CommonUtils;
import app.lock.model.AlertImageKey;
import app.lock.db.BreakInRecords.BreakInRecord;
import app.util2.CollectionUtils2;
import util.ViewInflater;

import clean.lib.applock.ui.activity.BreakInAlertDetailActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;

public final class BreakInAlertAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_CHECK_MORE = 1;

    public Activity activity;
    public OnAlertClickListener listener;

    /**
     * Holds the records and the showMore flag; after replacing it, RecyclerView only sees the
     * change once the adapter is notified.
     */
    public AlertListState state;

    /**
     * Zero rows when there is no state or CollectionUtils2.isNullOrEmpty reports no items. Otherwise
     * there is one row per record, plus one when showMore is set. For example, 3 records with
     * showMore gives 4 rows.
     */
    @Override
    public int getItemCount() {
        if (state == null) {
            return 0;
        }

        return CollectionUtils2.isNullOrEmpty(state.items)
                ? 0
                : (state.showMore ? state.items.size() + 1 : state.items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing row exists only with showMore and is always the last position. With 3
        // records and showMore, positions 0 to 2 are records and position 3 is the check-more row.
        // state is not null-checked here because RecyclerView only asks for view types when
        // getItemCount is above zero, and that requires a state.
        if (state.showMore && position == getItemCount() - 1) {
            return VIEW_TYPE_CHECK_MORE;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only record rows are bound, because the check-more row's layout has no data. A record's
        // position equals its list index because the extra row always comes after all records.
        if (holder instanceof AlertHolder) {
            AlertHolder alertHolder = (AlertHolder) holder;
            final BreakInRecord item =
                    state.items.get(position);
            // A record with a null or empty app name is shown as "app".
            final String name = !TextUtils.isEmpty(item.appName) ? item.appName : "app";
            // The string resource is formatted with the name and then parsed as HTML, so any
            // markup in the resource is rendered.
            alertHolder.descText.setText(Html.fromHtml(activity.getString(R.string.break_in_alert_tip, name)));
            final String timeStr = CommonUtils.formatTimeAgo(activity, item.time);
            alertHolder.timeText.setText(timeStr);

            // The photo is loaded from the file at photoPath, and the app icon is requested with
            // an AlertImageKey built from the package name; Glide.with ties both loads to the
            // activity's lifecycle.
            Glide.with(activity)
                    .load(new File(item.photoPath))
                    .into(alertHolder.alertIcon);
            Glide.with(activity)
                    .load(new AlertImageKey(item.packageName))
                    .into(alertHolder.appIcon);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CHECK_MORE) {
            View checkMoreView = ViewInflater.inflate(parent, R.layout.list_item_break_in_check_more, parent, false);
            final CheckMoreHolder checkMoreHolder = new CheckMoreHolder(checkMoreView);
            return checkMoreHolder;
        }
        View view = ViewInflater.inflate(parent, R.layout.list_item_break_in_alert_detail, parent, false);
        final AlertHolder holder = new AlertHolder(view);
        return holder;
    }

    public final class AlertHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView appIcon;
        public final ImageView alertIcon;
        public final TextView descText;
        public final TextView timeText;

        public AlertHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.iv_app_icon);
            alertIcon = itemView.findViewById(R.id.riv_break_in_alert);
            descText = itemView.findViewById(R.id.tv_desc);
            timeText = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int pos = this.getBindingAdapterPosition();
            // Nothing happens without a listener. The listener is used only to reach its host
            // activity, so any type other than AlertClickHandler fails the cast.
            if (listener != null) {
                final BreakInRecord item = state.items.get(pos);
                final BreakInAlertsAfterUnlockActivity host =
                        ((BreakInAlertsAfterUnlockActivity.AlertClickHandler) listener).activity;
                final Intent intent = new Intent(host, BreakInAlertDetailActivity.class);
                // The record is passed as three separate extras under these keys, not as one
                // object.
                intent.putExtra("photo_path", item.photoPath);
                intent.putExtra("time", item.time);
                intent.putExtra("package_name", item.packageName);
                startActivityWithLog(host, intent);
            }
        }

        // Logs the call before starting the activity; a null intent is ignored.
        public static void startActivityWithLog(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    public final class CheckMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckMoreHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                final Activity host = ((BreakInAlertsAfterUnlockActivity.AlertClickHandler) listener).activity;
                startActivityWithLog(host, new Intent(host, BreakInAlertListActivity.class));
                // Finishing the host after starting the list means Back from the list does not
                // return to this screen.
                host.finish();
            }
        }

        // Logs the call before starting the activity; a null intent is ignored.
        public static void startActivityWithLog(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * Declares no methods; the click handlers reach the host by casting the listener to
     * BreakInAlertsAfterUnlockActivity.AlertClickHandler.
     */
    public interface OnAlertClickListener {
    }

    /**
     * A null or empty items list gives zero rows, even when showMore is true; showMore starts
     * false.
     */
    public static final class AlertListState {
        public ArrayList<BreakInRecord> items;
        public boolean showMore = false;
    }
}
