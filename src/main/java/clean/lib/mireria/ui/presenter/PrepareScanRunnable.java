/*
 * Runs the presenter's scan task preparation on the calling thread, then posts the prepared task
 * to the presenter's handler so the view receives it on that handler's thread.
 */
package clean.lib.mireria.ui.presenter;

import app.patterns.ScanTask;
import contract.PrepareScanJunkView;

/**
 * Prepares the presenter's scan task off the main thread, then hands it to the screen.
 */
public final class PrepareScanRunnable implements Runnable {
    public final PrepareScanJunkPresenter presenter;

    public PrepareScanRunnable(PrepareScanJunkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The task is read once into a local, so the later check compares the presenter's current
        // task with the very task that was prepared. When there is no task, nothing runs.
        final ScanTask task = presenter.scanTask;
        if (task == null) {
            return;
        }
        task.prepare();
        presenter.handler.post(() -> {
            PrepareScanJunkView view = (PrepareScanJunkView) presenter.view;
            // A scan restarted meanwhile hands over its own task.
            if (view == null || presenter.scanTask != task) {
                return;
            }
            view.onScanPrepared(task);
        });
    }
}
