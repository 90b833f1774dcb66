/*
 * When notified of completion, marks the owning PasteTask as cancelled and cancels its outer
 * activity's load task.
 */
package fileexplorer.activity;

import app.base.FileListFragment;

public final class TaskCancelListener extends FileListFragment {
    public final MainActivity.PasteTask owner;

    public TaskCancelListener(MainActivity.PasteTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        MainActivity.PasteTask owner = this.owner;
        owner.cancelled = true;
        owner.outer.loadTask.cancel(true);
    }
}
