package contract;

import fileexplorer.model.DocumentInfo;
import fileexplorer.model.RootInfo;

import presenter.BasePresenter;

/**
 * The directory screen's presenter.
 */
public interface DirectoryContract extends BasePresenter {

    /**
     * Pins a home-screen shortcut that opens the document through the launcher screen.
     */
    void createShortcut(DocumentInfo documentInfo, RootInfo rootInfo);
}
