package fileexplorer.activity;

import app.base.PositiveButtonClickListener;

public final class ScanTaskProgressListener implements PositiveButtonClickListener {
    public final MainActivity.PasteTask task;

    public ScanTaskProgressListener(MainActivity.PasteTask task) {
        this.task = task;
    }

    @Override
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    /**
     * Each value is published with the task's current lastProgress in a one-element update array.
     * lastProgress is only read here; the task sets it when an update is delivered.
     */
    @Override
    public final void onProgress(long value) {
        MainActivity.PasteTask.ProgressUpdate[] progressUpdates = new MainActivity.PasteTask.ProgressUpdate[1];
        MainActivity.PasteTask task = this.task;
        long lastProgress = task.lastProgress;
        MainActivity.PasteTask.ProgressUpdate update = new MainActivity.PasteTask.ProgressUpdate();
        update.progress = value;
        update.lastProgress = lastProgress;
        progressUpdates[0] = update;
        MainActivity.PasteTask.publish(task, progressUpdates);
    }
}
