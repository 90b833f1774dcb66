/*
 * Shows per-app network traffic in a RecyclerView. setSortMode rebuilds visibleItems from
 * allItems, keeping only apps with traffic of the chosen kind. It then sorts them, shows or hides
 * the screen's empty view and refreshes the list; getItemCount and onBindViewHolder read only
 * visibleItems. Each bound row shows an icon, the first app name, the bytes used, a usage bar for
 * the mode and a stop button. allItems must be set before setSortMode runs, and a non-null
 * callback must be the NetworkTrafficMainActivity.
 */
package traffic.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.backup.ActionClickListener;
import app.clean.storage.AppSortComparator;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.util.StringUtils;

import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.networktraffic.ui.view.NetworkTrafficUsageBarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import traffic.data.AppTrafficInfo;
import util.ViewInflater;

public final class AppTrafficAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {

    public static final Logger2 LOG = Logger2.forClass(AppTrafficAdapter.class);
    public final FragmentActivity activity;
    public List<AppTrafficInfo> allItems;
    /**
     * The filtered and sorted rows actually displayed; it stays null until the first setSortMode,
     * and getItemCount treats that as zero rows.
     */
    public ArrayList visibleItems;
    /**
     * Only 0, 1 and 2 are handled; any other value keeps no items and skips sorting, leaving the
     * list empty.
     */
    public int sortMode;
    /**
     * When non-null, it is cast to NetworkTrafficMainActivity to toggle that activity's emptyView.
     */
    public AdapterCallback callback;

    public AppTrafficAdapter(FragmentActivity activity) {
        this.activity = activity;
        // Starts at 2, so a first setSortMode(2, false) returns early and never builds the list;
        // pass v as true to force it.
        this.sortMode = 2;
    }

    /**
     * Mode 0 lists the apps that used Wi-Fi, most first; 1 those that used mobile data; 2 all
     * that used either, by their total (the types the screen's sortList names).
     */
    public final void setSortMode(int mode, boolean v) {
        // v forces a rebuild when the mode is unchanged, for example to pick up a changed
        // allItems.
        if(mode == sortMode && !v) {
            return;
        }
        sortMode = mode;
        // The same list object is cleared and refilled on later calls rather than replaced.
        if(visibleItems == null) {
            visibleItems = new ArrayList();
        } else {
            visibleItems.clear();
        }

        // Apps with no bytes of the mode's kind are dropped; in mode 1, an app with wifiBytes 5000
        // and mobileBytes 0 is hidden.
        for (AppTrafficInfo appTrafficInfo : allItems) {
            switch(sortMode) {
                case 0:
                    if(appTrafficInfo.wifiBytes > 0) {
                        visibleItems.add(appTrafficInfo);
                    }
                    break;

                case 1:
                    if(appTrafficInfo.mobileBytes > 0) {
                        visibleItems.add(appTrafficInfo);
                    }
                    break;

                case 2:
                    if(appTrafficInfo.totalBytes > 0) {
                        visibleItems.add(appTrafficInfo);
                    }
                    break;
            }
        }

        // Sorting runs after filtering, so only the kept rows are ordered, each mode with its own
        // comparator.
        switch(sortMode) {
            case 0: {
                AppSortComparator comparator = new AppSortComparator(1);
                Collections.sort(visibleItems, comparator);
                break;
            }
            case 1: {
                final AppSortComparator comparator = new AppSortComparator(2);
                Collections.sort(visibleItems, comparator);
                break;
            }
            case 2: {
                ComparatorTieBreak comparator = new ComparatorTieBreak(0);
                Collections.sort(visibleItems, comparator);
                break;
            }
        }
        LOG.debug("data prepared for exhibition");

        // An empty filtered list shows the activity's empty view and any kept row hides it; with
        // no callback, this step is skipped.
        if (callback != null) {
            ((NetworkTrafficMainActivity) callback).emptyView.setVisibility(visibleItems.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // A full refresh is needed because filtering can change both which rows exist and how
        // many.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public final boolean isEmpty() {
        // True exactly when no rows are shown, including before the first setSortMode.
        return getItemCount() == 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        LOG.debug(StringFormatter.concat("==> onBindViewHolder, position ", position));
        // Positions index the filtered, sorted visibleItems, not allItems.
        final AppTrafficInfo appTrafficInfo = (AppTrafficInfo) visibleItems.get(position);
        final AppViewHolder appViewHolder = (AppViewHolder) holder;

        List<String> packageNames = appTrafficInfo.packageNames;
        int uid = appTrafficInfo.uid;
        // Rows that lack package names or app names are only logged, and their views are not set.
        if (packageNames == null || packageNames.isEmpty()) {
         LOG.error("no available package name for uid: " + uid, null);
        } else {
         List<String> appNames = appTrafficInfo.appNames;
         if (appNames != null) {
          // Glide loads the icon from the AppTrafficInfo itself and shows the placeholder until it
          // is ready.
          if (!appNames.isEmpty()) {
           ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
             .load(appTrafficInfo)
             .centerCrop())
             .placeholder(R.drawable.ic_vector_default_placeholder))
             .into(appViewHolder.iconView);
                    List<String> appNames2 = appTrafficInfo.appNames;
                    // Only the first app name is shown, even when the list holds several.
                    String name2 = appNames2.get(0);
                    appViewHolder.nameView.setText(name2);

                    long usedBytes = 0;
                    int percent = 0;
                    // Mode 2 adds mobile and Wi-Fi bytes rather than reading totalBytes, so 3 MB
                    // mobile plus 1 MB Wi-Fi shows 4 MB beside totalPercent.
                    switch (sortMode) {
                        case 0:
                            usedBytes = appTrafficInfo.wifiBytes;
                            percent = appTrafficInfo.wifiPercent;
                            break;

                        case 1:
                            usedBytes = appTrafficInfo.mobileBytes;
                            percent = appTrafficInfo.mobilePercent;
                            break;

                        case 2:
                            usedBytes = appTrafficInfo.mobileBytes + appTrafficInfo.wifiBytes;
                            percent = appTrafficInfo.totalPercent;
                            break;
                    }
                    final int displayPercent = percent;
                    appViewHolder.usedBytesView.setText(StringUtils.formatSize(1, usedBytes));
                    final NetworkTrafficUsageBarView usageBar = appViewHolder.usageBar;
                    // The bar gets the mode's percentage, the mode and both raw byte counts as
                    // plain field writes, so invalidate is needed for it to redraw with them.
                    usageBar.percent = displayPercent;
                    usageBar.mode = sortMode;
                    usageBar.secondaryBytes = appTrafficInfo.wifiBytes;
                    usageBar.primaryBytes = appTrafficInfo.mobileBytes;
                    usageBar.invalidate();

                    final Context context = activity.getApplicationContext();
                    String packageName = appTrafficInfo.getPackageName();
                    boolean isStopped;
                    try {
                        // FLAG_STOPPED marks an app the system holds in the stopped state; a
                        // package that is not found counts as not stopped.
                        isStopped = (context.getPackageManager().getApplicationInfo(packageName, 0).flags
                                & ApplicationInfo.FLAG_STOPPED) != 0;
                    } catch (PackageManager.NameNotFoundException e) {
                        isStopped = false;
                    }
                    final boolean containsPlayStore = appTrafficInfo.packageNames.contains("com.android.vending");
                    // The stop button is off for stopped apps and for uids shared with the Play Store
                    final boolean enabled = !isStopped && !containsPlayStore;

                    final Button stopButton = appViewHolder.stopButton;
                    stopButton.setEnabled(enabled);
                    // A fresh listener is set on every bind, so a recycled button acts on the app
                    // its row now shows.
                    stopButton.setOnClickListener(new ActionClickListener(
                            2,
                            this,
                            appTrafficInfo
                    ));
                    // Returning here skips the missing-app-name log below, which runs only when
                    // appNames is null or empty.
                    return;
                }
            }
            LOG.error("no available app name for uid: " + uid, null);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int v) {
        final View view = ViewInflater.inflate(parent, R.layout.list_item_network_traffic_app, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final Button stopButton;
        public final NetworkTrafficUsageBarView usageBar;
        public final TextView usedBytesView;

        public AppViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            stopButton = view.findViewById(R.id.btn_stop);
            nameView = view.findViewById(R.id.tv_app_name);
            usageBar = view.findViewById(R.id.v_usage_bar);
            usedBytesView = view.findViewById(R.id.tv_used_bytes);
        }
    }

    /**
     * Has no methods; setSortMode casts the callback to NetworkTrafficMainActivity instead of
     * calling through this interface.
     */
    public interface AdapterCallback {
    }
}
