/*
 * Declares what a browser data list screen must support: hiding loading, switching an empty view,
 * refreshing, an item dialog, selection mode, actions on items by long id, and a Context.
 */
package miberia;

import android.content.Context;

import mvp.BaseView;

/**
 * WebBrowser data view
 */
public interface BrowserDataView extends BaseView {

    void hideLoadingView();

    void showEmptyView();

    void hideEmptyView();

    void refreshList();

    void showItemDialog(String url, String title);

    void setSelectionMode(boolean isSelectionMode);

    void selectItemById(long id);

    void clearSelection();

    void deleteItemById(long id);

    void openItemById(long id);

    void showItemById(long id);

    Context getContext();
}
