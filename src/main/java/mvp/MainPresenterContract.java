/*
 * Calls the cleaner's main screen makes on its presenter: scanning, deleting a group, and
 * cancelTasks to stop running work.
 */
package mvp;

import app.scan.model.FileGroup;
import presenter.BasePresenter;

/**
 * Presenter of the WhatsApp cleaner's main screen.
 */
public interface MainPresenterContract extends BasePresenter {
    /** Scans the WhatsApp folders unless a scan is already held. */
    void startScan();

    /** Deletes the files of the group, then scans again. */
    void onJunkLoaded(FileGroup group);

    void cancelTasks();
}
