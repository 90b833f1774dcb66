package fileexplorer.activity;

import app.base.PositiveButtonClickListener;

public final class ScanTaskProgressListener implements PositiveButtonClickListener {
    public final MainActivity.ScanTask task;

    public ScanTaskProgressListener(MainActivity.ScanTask task) {
        this.task = task;
    }

    @Override
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    /**
     * Each value is published with the task's current lastProgress in a one-element update array.
     * lastProgress is only read here and never changed.
     */
    @Override
    public final void onProgress(long value) {
        MainActivity.ScanTask.ProgressUpdate[] progressUpdates = new MainActivity.ScanTask.ProgressUpdate[1];
        MainActivity.ScanTask task = this.task;
        long lastProgress = task.lastProgress;
        MainActivity.ScanTask.ProgressUpdate update = new MainActivity.ScanTask.ProgressUpdate();
        update.progress = value;
        update.lastProgress = lastProgress;
        progressUpdates[0] = update;
        MainActivity.ScanTask.publish(task, progressUpdates);
    }
}
