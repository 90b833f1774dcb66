/*
 * View contract that shows recycle-bin items or an empty state, and exposes a Context.
 */
package app.screenshot.contract;

import android.content.Context;

import java.util.List;

import model.RecycleBinItem;
import mvp.BaseView;

public interface RecycleBinView extends BaseView {
    void showEmpty();

    void showRecycleItems(List<RecycleBinItem> recycleBinItems);

    Context getContext();
}
