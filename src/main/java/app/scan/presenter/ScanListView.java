/*
 * A view contract for alert image keys: all items, the selected ones, a section header, a loading
 * flag and a context.
 */
package app.scan.presenter;

import android.content.Context;

import app.applock.list.SectionHeaderItem;

import java.util.List;

public interface ScanListView extends mvp.BaseView {
    void showItems(List<app.lock.model.AlertImageKey> items);

    void showSelected(List<app.lock.model.AlertImageKey> selected);

    void showSection(SectionHeaderItem item);

    void setLoading(boolean loading);

    Context getContext();
}
