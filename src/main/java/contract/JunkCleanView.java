/*
 * Two commands with no arguments and no return values.
 */
package contract;

import presenter.BasePresenter;

/**
 * Presenter of the junk developer screen.
 */
public interface JunkCleanView extends BasePresenter {
    void startEmptyFolderClean();

    void createTestJunkFiles();
}
