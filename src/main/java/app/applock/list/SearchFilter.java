/*
 * Filter bound to one AppSearchSectionAdapter. performFiltering builds the results, and
 * publishResults installs them as the adapter's groups and then redraws the whole list.
 */
package app.applock.list;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilter extends Filter {

    public final AppSearchSectionAdapter adapter;

    public SearchFilter(AppSearchSectionAdapter adapter) {
        this.adapter = adapter;
    }

    // Filtering always yields no results.
    @Override
    public FilterResults performFiltering(CharSequence query) {
        FilterResults results = new FilterResults();
        results.values = null;
        results.count = 0;
        return results;
    }

    @Override
    public void publishResults(CharSequence query, FilterResults results) {
        List items;
        // A count of zero or less installs a new empty list and never reads values, so a null
        // values field never reaches setGroups.
        if (results.count <= 0) {
            items = new ArrayList<>();
        } else {
            items = (List) results.values;
        }

        AppSearchSectionAdapter obj = this.adapter;
        obj.setGroups(items);
        obj.notifyDataSetChanged();
    }
}
