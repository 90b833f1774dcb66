/*
 * Scans one package by name, cancels its running tasks, and ignores a package by name.
 */
package contract;

import presenter.BasePresenter;

/**
 * The single-app scan screen's presenter.
 */
public interface AppsPresenter extends BasePresenter {
    void startScan(String packageName);

    void cancelTasks();

    void addToIgnoreList(String packageName);
}
