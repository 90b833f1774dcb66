package app.scan.presenter;

import android.content.Context;

import java.util.List;

/**
 * The disguise lock screen's list of locked apps: a reloaded list, the first list after disguise
 * lock was set up, and one app disguised or no longer disguised.
 */
public interface JunkListView extends mvp.BaseView {
    void onItemsUpdated(List<app.lock.model.AppItem> items);

    void onItemSelected(app.lock.model.AppItem item);

    void onItemUnselected(app.lock.model.AppItem item);

    void onItemsLoaded(List<app.lock.model.AppItem> items);

    Context getContext();
}
