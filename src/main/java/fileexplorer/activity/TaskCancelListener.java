package fileexplorer.activity;

import base.FileListFragment;

public final class TaskCancelListener extends FileListFragment {
    public final MainActivity.ScanOwner owner;

    public TaskCancelListener(MainActivity.ScanOwner owner) {
        this.owner = owner;
    }

    /**
     * Marks the owner cancelled, then cancels its load task with cancel(true).
     */
    @Override
    public final void onTaskCancelled() {
        MainActivity.ScanOwner owner = this.owner;
        owner.cancelled = true;
        owner.outer.loadTask.cancel(true);
    }
}
