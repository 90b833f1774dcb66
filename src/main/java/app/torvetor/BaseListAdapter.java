/*
 * Serves a fixed list of prebuilt rows by position, binding each row before returning it.
 */
package app.torvetor;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

public class BaseListAdapter {
    public final List<ThinkItemView> items;
    public boolean dividerEnabled = true;

    public BaseListAdapter(List item) {
        this.items = item;
    }

    public ThinkItemView getView(int position, ViewGroup parent) {
        ThinkItemView thinkItemView = items.get(position);
        thinkItemView.bind();
        // No divider after the last item
        thinkItemView.setDividerVisible(position < items.size() - 1 && dividerEnabled);
        return thinkItemView;
    }

    @Nullable
    public final ThinkItemView findItemById(int id) {
        if (items == null) {
            return null;
        }
        for (ThinkItemView item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
