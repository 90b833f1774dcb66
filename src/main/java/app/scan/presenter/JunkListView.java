package app.scan.presenter;

import android.content.Context;

import java.util.List;

/**
 * View listing app items, with single and bulk add and remove.
 */
public interface JunkListView extends core.BaseView {
    void showItems(List<records.AppItem> items);

    void addItem(records.AppItem item);

    void removeItem(records.AppItem item);

    void removeItems(List<records.AppItem> items);

    Context getContext();
}
