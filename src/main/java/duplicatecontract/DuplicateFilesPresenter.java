/*
 * Calls the duplicate files screen makes into its presenter: begin a scan, delete a chosen set of
 * files, or stop whatever is running.
 */
package duplicatecontract;

import presenter.BasePresenter;

import java.util.HashSet;

/**
 * Starts the duplicate scan and the delete of the chosen files, and stops both.
 */
public interface DuplicateFilesPresenter extends BasePresenter {
    void cancelRunningTasks();

    void startScan();

    void startDeletion(HashSet set);
}
