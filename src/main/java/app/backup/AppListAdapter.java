/*
 * Backs a RecyclerView list of installed apps, showing each app's name, icon, install date,
 * storage size and last-used time, with a search filter and per-row checkboxes. setItems loads the
 * full list and a copy for display, and AppFilter later swaps the displayed list and notifies the
 * adapter. Checkbox state lives in the hosting AppManagerActivity's selectedPackages set, which
 * toggleSelection changes and onBindViewHolder reads, so the adapter must run inside that
 * activity. Size and last-used values come from two shared caches and can be refreshed per row
 * through the "app_size" and "last_used_time" payloads.
 */
package app.backup;

import app.util.StringUtils;
import app.ads.CommonUtils;
import app.clean.storage.PathSizeCache;
import app.clean.storage.SizeCache;
import app.diary.handlers.MultiPurposeListener;
import app.core.Logger2;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.common.ui.view.ImageCheckBox;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import util.ViewInflater;
import model.AppInfo;
import selection.BaseSelectionAdapter;
import GalriTo.AppListFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class AppListAdapter extends BaseSelectionAdapter<RecyclerView.ViewHolder>
        implements ThinkRecyclerView.EmptyChecker, Filterable {
    /**
     * The complete list from setItems, which AppFilter reads as its search source.
     */
    public List<AppInfo> allItems;
    public ItemClickListener itemClickListener;
    public final FragmentActivity activity;
    public final AppManagerCallback callback;
    /**
     * The rows actually shown. Every position-based method indexes this list, not allItems.
     */
    public List<AppInfo> filteredItems;
    /**
     * Values 1, 2 and 3 set the install date, size or last-used column to full opacity. Other
     * values leave all three as the layout sets them.
     */
    public final int mode;
    /**
     * Maps a package name to the position it was last bound at. onBindViewHolder keeps it in step
     * with selectedPositions, and setItems clears it.
     */
    public final HashMap selectedPackages;
    /**
     * Maps a position to the package name bound there, the reverse of selectedPackages.
     */
    public final SparseArray<String> selectedPositions;
    public boolean showUsage;
    /**
     * A cut-off timestamp computed on the first bind. Installs at or before it are shown as
     * pre-installed.
     */
    public long defaultInstallDate;
    public boolean loading;

    public AppListAdapter(@NonNull FragmentActivity fragmentActivity, @NonNull AppManagerCallback callback, int mode) {
        // loading starts true, so isEmpty stays false until loading is cleared.
        this.loading = true;
        this.showUsage = true;
        this.defaultInstallDate = 0;
        this.activity = fragmentActivity;
        this.callback = callback;
        this.mode = mode;
        this.allItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        // Stable IDs come from getItemId, which hashes the package name.
        this.setHasStableIds(true);
        this.selectedPositions = new SparseArray<>();
        this.selectedPackages = new HashMap<>();
    }

    @Override
    public final boolean toggleSelection(int position) {
        // An empty or absent list, or a negative position, leaves the selection unchanged and
        // returns false.
        if (this.filteredItems == null || this.filteredItems.isEmpty() || position < 0) {
            return false;
        }

        AppInfo appInfo = this.filteredItems.get(position);
        String packageName = appInfo.packageName;

        // The selection state is kept by the hosting AppManagerActivity.
        AppManagerActivity host = (AppManagerActivity) this.activity;
        // A selected package is removed and an unselected one is added. The row's checkbox shows
        // the new state at its next bind.
        if (host.selectedPackages.contains(packageName)) {
            host.selectedPackages.remove(packageName);
        } else {
            host.selectedPackages.add(packageName);
        }

        return true;
    }

    @Override
    public final boolean isEmpty() {
        // True only when loading is false and there are no rows.
        return !loading && getItemCount() <= 0;
    }

    public final void setItems(List<AppInfo> newList) {
        // A null list becomes an empty one, and filteredItems is a separate copy, so filtering
        // never alters allItems. This method does not itself notify the adapter.
        allItems = newList != null ? newList : new ArrayList<>();
        filteredItems = new ArrayList<>(allItems);
        selectedPositions.clear();
        selectedPackages.clear();
    }

    @Override
    public Filter getFilter() {
        return new AppFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Two packages whose names share a hashCode would get the same ID.
        return filteredItems.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AppInfo item = filteredItems.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.name.setText(item.label);

        // Parsed once with Locale.US and the device's default time zone, which gives midnight on 1
        // January 2000 local time.
        if (defaultInstallDate <= 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date date = null;
            try {
                date = sdf.parse("01-01-2000");
            } catch (ParseException ignored) {
            }
            defaultInstallDate = date.getTime();
        }
        // For example, a firstInstallTime of 0 falls at or before the cut-off and shows the
        // pre-installed text. Any later time shows a relative date.
        if (item.firstInstallTime > defaultInstallDate) {
            holder.installDate.setText(
                    activity.getString(
                            R.string.text_installed_time,
                            CommonUtils.formatRelativeDate(activity, item.firstInstallTime)
                    )
            );
        } else {
            holder.installDate.setText(
                    activity.getString(
                            R.string.text_installed_time, activity.getString(R.string.pre_installed)
                    )
            );
        }

        AppManagerActivity host = (AppManagerActivity) this.activity;
        boolean checked = host.selectedPackages.contains(item.packageName);
        holder.checkBox.setChecked(checked);
        // With showUsage false, both columns show the need-permission text and neither cache is
        // read.
        if (showUsage) {
            long packageSize = PathSizeCache.getInstance().getSize(item.packageName);
            // A size of -2 from PathSizeCache is shown as the need-permission text instead of a
            // formatted size.
            if (packageSize != -2) {
                holder.size.setText(activity.getString(R.string.text_size_used, StringUtils.formatSize(1, packageSize)));
            } else {
                holder.size.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            }
            long lastUsedTime = SizeCache.getInstance().getSize(item.packageName);
            // From SizeCache, -2 is shown as dashes and -1 as the 30-days-unused text. Any other
            // value is formatted as a relative date.
            if (lastUsedTime == -2) {
                holder.lastUsedTime.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsedTime == -1) {
                holder.lastUsedTime.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
            } else {
                holder.lastUsedTime.setText(
                        activity.getString(R.string.text_last_used_time, CommonUtils.formatRelativeDate(activity, lastUsedTime))
                );
            }
        } else {
            holder.size.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            holder.lastUsedTime.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.need_permission)));
        }

        Glide.with(activity).load(item).into(holder.icon);

        // Re-maps this position. For example, if position 3 last held "a.b" and now holds "c.d",
        // "a.b" leaves selectedPackages and both maps then pair 3 with "c.d".
        String old = selectedPositions.get(position);
        if (old != null) {
            selectedPackages.remove(old);
        }
        selectedPositions.remove(position);
        selectedPositions.put(position, item.packageName);
        selectedPackages.put(item.packageName, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                ViewInflater.inflate(parent, R.layout.list_item_app_manager_app, parent, false)
        );
        if (mode == 1) {
            holder.installDate.setAlpha(1f);
        } else if (mode == 3) {
            holder.lastUsedTime.setAlpha(1f);
        } else if (mode == 2) {
            holder.size.setAlpha(1f);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // Payloads are compared by reference, so only the same String instance, such as the
            // interned literal, matches. Only the first payload is checked, and anything else
            // falls back to a full bind.
            if (payloads.get(0) == "app_size") {
                AppInfo item = filteredItems.get(position);
                ViewHolder holder = (ViewHolder) viewHolder;
                long packageSize = PathSizeCache.getInstance().getSize(item.packageName);
                if (packageSize != -2) {
                    holder.size.setText(activity.getString(R.string.text_size_used, StringUtils.formatSize(1, packageSize)));
                } else {
                    holder.size.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
                }
            } else if (payloads.get(0) == "last_used_time") {
                AppInfo item = filteredItems.get(position);
                ViewHolder holder = (ViewHolder) viewHolder;
                long lastUsedTime = SizeCache.getInstance().getSize(item.packageName);
                if (lastUsedTime == -2) {
                    holder.lastUsedTime.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
                } else if (lastUsedTime == -1) {
                    holder.lastUsedTime.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
                } else {
                    holder.lastUsedTime.setText(
                            activity.getString(R.string.text_last_used_time, CommonUtils.formatRelativeDate(activity, lastUsedTime))
                    );
                }
            } else {
                this.onBindViewHolder(viewHolder, position);
            }
        } else {
            this.onBindViewHolder(viewHolder, position);
        }
    }

    public interface AppManagerCallback {
    }

    public interface ItemClickListener {
    }

    /**
     * Looks up the row's views once and routes both row and checkbox clicks to onClick.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView installDate;
        public final ImageView icon;
        public final TextView lastUsedTime;
        public final TextView size;
        public final TextView name;
        public final ImageCheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            checkBox = itemView.findViewById(R.id.cb_app_select);
            installDate = itemView.findViewById(R.id.tv_app_install_date);
            lastUsedTime = itemView.findViewById(R.id.tv_last_used_time);
            size = itemView.findViewById(R.id.tv_app_size);

            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (view == checkBox) {
                // Checkbox taps go to the base selection adapter's onItemClicked with the current
                // adapter position.
                onItemClicked(getBindingAdapterPosition());
                return;
            }

            int pos = getBindingAdapterPosition();
            // getBindingAdapterPosition returns -1 when the row has no bound position, and the
            // range check drops such clicks.
            if (itemClickListener != null && pos >= 0 && pos < getItemCount()) {
                // The click listener must be a MultiPurposeListener whose data is the
                // AppListFragment. The info dialog opens only when that fragment sits in an
                // AppManagerActivity.
                AppListFragment appListFragment = (AppListFragment) ((MultiPurposeListener) itemClickListener).data;
                AppInfo item = filteredItems.get(pos);
                Logger2 logger = AppListFragment.LOG;
                String message = "==> onItemClicked, packageName: " + item.packageName;
                AppListFragment.LOG.debug(message);
                FragmentActivity fragmentActivity = appListFragment.getActivity();
                if (fragmentActivity instanceof AppManagerActivity) {
                    AppManagerActivity appManagerActivity = (AppManagerActivity) fragmentActivity;
                    AppManagerActivity.AppInfoDialog dialog = new AppManagerActivity.AppInfoDialog();
                    // The dialog receives the app's package, install time, version, label and
                    // installer under these argument keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("APP_PKG_NAME", item.packageName);
                    bundle.putLong("APP_DATE", item.firstInstallTime);
                    bundle.putString("APP_VERSION", item.versionName);
                    bundle.putString("APP_NAME", item.label);
                    bundle.putString("INSTALLER_APP", item.installerPackageName);
                    dialog.setArguments(bundle);
                    dialog.helper.showSafely(appManagerActivity, "AppInfoDialog");
                }
            }
        }
    }
}
