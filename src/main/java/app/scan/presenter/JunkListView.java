package app.scan.presenter;

import android.content.Context;

import java.util.List;

/**
 * View listing app items, with single and bulk add and remove.
 */
public interface JunkListView extends mvp.BaseView {
    void showItems(List<app.lock.model.AppItem> items);

    void addItem(app.lock.model.AppItem item);

    void removeItem(app.lock.model.AppItem item);

    void removeItems(List<app.lock.model.AppItem> items);

    Context getContext();
}
