/*
 * The list is set as a whole, while a removal takes out one item.
 */
package contract;

import java.util.List;

import model.IgnoreItem;

import mvp.BaseView;

/**
 * The antivirus ignore list screen: the apps the scan skips.
 */
public interface IgnoreListView extends BaseView {
    void showLoading();

    void setIgnoreItems(List<IgnoreItem> ignoreItems);

    void removeIgnoredItem(IgnoreItem item);
}
