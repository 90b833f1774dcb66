/*
 * Drives a RecyclerView over two lists. items holds every app. filteredItems holds what is shown,
 * and every position indexes into it. appFilter rebuilds filteredItems from items on a worker
 * thread and publishes it on the main thread. filteredItems starts empty, so rows appear only
 * after the filter has run or the field has been set. Each row's switch writes the intercept type
 * into the item's sortOrder, stores it in the notification_clean_config table and then notifies
 * itemListener.
 */
package adapters;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.notification.cache.TelsaRaManager;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.AdItem;

/**
 * The notification cleaner's app list: one row per app with a switch for whether its
 * notifications are collected (intercept type 1) or left alone (0). The switches work only while
 * the cleaner is enabled.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final Context context;
    /**
     * Every app in the list; the filter reads this list but never changes it.
     */
    public List<AdItem> items = new ArrayList<>();
    /**
     * The apps on screen. Binding, counting and switch handling all index this list, never items.
     */
    public List<AdItem> filteredItems = new ArrayList<>();
    /**
     * Read only when a row is bound, so a change shows up only after the rows are rebound, for
     * example through notifyDataSetChanged.
     */
    public boolean enabled;
    /**
     * Optional; when it is null, nobody is told about switch changes.
     */
    public ItemListener itemListener;
    /**
     * Keeps the apps whose name holds the query; a null or empty query shows them all.
     */
    public final Filter appFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // performFiltering runs off the main thread. It reads items once and builds a new list
            // instead of touching filteredItems.
            List<AdItem> source = items;
            List<AdItem> result = new ArrayList<>();
            if (TextUtils.isEmpty(query)) {
                result.addAll(source);
            } else {
                // Both sides are lowercased with the default locale, so the match ignores case;
                // for example, query "Cam" matches label "Camera".
                String needle = query.toString().toLowerCase(Locale.getDefault());
                for (AdItem item : source) {
                    // An app with no label is matched by its package name, which is also the text
                    // its row shows.
                    String name = item.label != null ? item.label : item.packageName;
                    if (name.toLowerCase(Locale.getDefault()).contains(needle)) {
                        result.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = result;
            results.count = result.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence query, FilterResults results) {
            // Replaces the shown list in one step on the main thread. The cast holds because
            // performFiltering always stores an ArrayList of AdItem.
            filteredItems = (List<AdItem>) results.values;
            notifyDataSetChanged();
        }
    };

    /**
     * Told after an app's switch changed and was stored.
     */
    public interface ItemListener {
        default void onInterceptChanged(AdItem item) {
        }
    }

    public AppListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the app's intercept type in the cleaner's config table.
     */
    public static void saveInterceptType(Context context, AdItem item) {
        ContentValues values = new ContentValues();
        // The intercept type lives in the item's sortOrder. The row is matched by package name,
        // and update never inserts, so an app with no row in the table is left unchanged. The
        // write runs on the calling thread.
        values.put("intercept_type", item.sortOrder);
        ((DatabaseHelper) TelsaRaManager.getInstance(context).configDbHelper.dbHelper).getWritableDatabase()
                .update("notification_clean_config", values, "package_name=?", new String[]{item.packageName});
    }

    @Override
    public int getItemCount() {
        // The filter may have replaced filteredItems; a null list counts as no rows.
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AdItem item = filteredItems.get(position);
        holder.name.setText(item.label != null ? item.label : item.packageName);
        try {
            // getApplicationIcon throws for an app that is no longer installed. The icon is then
            // cleared, so a recycled row does not keep another app's icon.
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.packageName));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
        }
        // The listener is detached before setChecked. Otherwise, setting the state of a recycled
        // switch would fire onCheckedChanged and store a change the user never made.
        holder.interceptSwitch.setOnCheckedChangeListener(null);
        holder.interceptSwitch.setChecked(item.sortOrder == 1);
        holder.interceptSwitch.setEnabled(enabled);
        holder.interceptSwitch.setOnCheckedChangeListener(holder);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public final ImageView icon;
        public final TextView name;
        public final SwitchCompat interceptSwitch;

        public AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_title);
            interceptSwitch = view.findViewById(R.id.sw_intercept);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // A holder that is unbound or being removed reports NO_POSITION (-1), and its event is
            // dropped.
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            AdItem item = filteredItems.get(position);
            // items and filteredItems share the same AdItem objects. Updating the item in place
            // therefore also updates the full list, and the change survives later filtering.
            item.sortOrder = isChecked ? 1 : 0;
            // The value is saved before the listener is told, so the listener sees it already
            // stored.
            saveInterceptType(context, item);
            if (itemListener != null) {
                itemListener.onInterceptChanged(item);
            }
        }
    }
}
