package app.callbacks;

import app.model.FolderEntry;
import presenter.BasePresenter;

import java.util.List;

/**
 * Callback that receives the folder entries to display.
 */
public interface ItemsView extends BasePresenter {

    void showItems(List<FolderEntry> listInfoList);

}
