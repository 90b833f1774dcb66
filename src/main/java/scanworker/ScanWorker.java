/*
 * Meant for a background thread: the scan runs on whichever thread calls run, and only the view
 * calls are posted to the presenter's main handler.
 */
package scanworker;

import app.backup.model.ItemGroup;
import app.cachekey.CacheKey;
import app.patterns.ScanTask;
import clean.lib.mireria.ui.presenter.ScanJunkPresenter;

import java.util.List;
import java.util.Set;

/**
 * Runs the presenter's scan task on a worker thread, stops its progress poller, and hands the
 * groups found, with the items selected at first, to the screen on the main thread.
 */
public final class ScanWorker implements Runnable {
    public final int type;
    public final ScanJunkPresenter presenter;
    public final boolean deepScan;

    public ScanWorker(int type, ScanJunkPresenter presenter, boolean deepScan) {
        this.type = type;
        this.presenter = presenter;
        this.deepScan = deepScan;
    }

    @Override
    public void run() {
        final ScanTask task = presenter.scanTask;
        // No task set means no scan, and the running flag is left as it was.
        if (task == null) {
            return;
        }
        final List<ItemGroup> groups = task.scan(deepScan);
        // Cleared before the null check, so a scan that yields nothing still ends the running
        // state.
        presenter.running = false;
        if (groups == null) {
            return;
        }
        // The default selection is worked out here, off the main thread, before posting.
        final Set<CacheKey> selected = ScanTask.defaultSelection(groups);
        presenter.mainHandler.post(() -> {
            // A scan cancelled or replaced meanwhile shows nothing.
            if (presenter.scanTask != task || presenter.view == null) {
                return;
            }
            presenter.view.onScanProgress(task.subTask.progress);
            presenter.view.onScanFinished(groups, selected);
        });
    }
}
