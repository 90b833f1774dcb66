/*
 * Loads the list, cancels its running tasks and removes single entries.
 */
package contract;

import model.IgnoreItem;

import presenter.BasePresenter;

/**
 * The antivirus ignore list screen's presenter.
 */
public interface IgnoreListPresenter extends BasePresenter {
    void loadIgnoreList();

    void cancelTasks();

    /** Takes the app off the ignore list. */
    void executeQuery(IgnoreItem itemData);
}
