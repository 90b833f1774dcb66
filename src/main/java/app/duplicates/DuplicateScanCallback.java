package app.duplicates;

import app.duplicatescan.DuplicateScanner;

/**
 * Passes the scanner's loading progress on to the scan task it was created for, which shows it.
 */
public final class DuplicateScanCallback implements DuplicateScanner.ScanCallback {

    public final DuplicateScanTask task;

    public DuplicateScanCallback(DuplicateScanTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int fileCount, long totalSize) {
        DuplicateScanTask.ScanProgress progress = task.new ScanProgress();
        progress.fileCount = fileCount;
        progress.totalSize = totalSize;
        DuplicateScanTask.dispatchProgress(task, new DuplicateScanTask.ScanProgress[]{progress});
    }
}
