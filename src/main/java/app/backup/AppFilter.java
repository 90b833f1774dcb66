/*
 * Filters the adapter's full app list by a case-insensitive substring of label or package name,
 * then hands the result back to the adapter and refreshes it. As with any android.widget.Filter,
 * performFiltering runs off the main thread and publishResults runs on it.
 */
package app.backup;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

public final class AppFilter extends android.widget.Filter {
    public final AppListAdapter adapter;

    public AppFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence query) {
        FilterResults result = new FilterResults();
        List<AppInfo> all = adapter.allItems;

        // A null or empty query returns allItems itself, not a copy. The count is 0 when that list
        // is null.
        if (TextUtils.isEmpty(query)) {
            result.values = all;
            result.count = all != null ? all.size() : 0;
            return result;
        }

        // For example, the query "Map" becomes "map" and keeps an item labelled "City Maps" or one
        // with package "org.maps.app".
        String lowerQuery = query.toString().toLowerCase();
        ArrayList<AppInfo> filtered = new ArrayList<>();

        for (AppInfo item : all) {
            // Items with a null name or package name never match a non-empty query.
            if (item.label != null && item.packageName != null &&
                    (item.label.toLowerCase().contains(lowerQuery) ||
                            item.packageName.toLowerCase().contains(lowerQuery))) {
                filtered.add(item);
            }
        }

        result.values = filtered;
        result.count = filtered.size();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void publishResults(CharSequence query, FilterResults result) {
        // A zero count, including a search with no match, installs a fresh empty list.
        if (result.count <= 0) {
            adapter.filteredItems = new ArrayList<>();
        } else {
            adapter.filteredItems = (ArrayList<AppInfo>) result.values;
        }
        adapter.notifyDataSetChanged();
    }
}
