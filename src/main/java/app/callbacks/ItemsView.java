/*
 * Extends BasePresenter with calls to show folder entries and cancel a clean.
 */
package app.callbacks;

import model.FolderEntry;
import presenter.BasePresenter;

import java.util.List;

public interface ItemsView extends BasePresenter {

    void showItems(List<FolderEntry> listInfoList);

    void cancelClean();

}
