package app.click;

import app.base.ByteProgressListener;
import app.base.EntryStore;

/**
 * Progress of a copy that runs under a task id, as a copy step reads it: the copy stops once the
 * task's progress dialog has been cancelled (its id is then in the EntryStore). The bytes done are
 * not shown, because that dialog shows a message and no bar.
 */
public final class CopyProgressListener implements ByteProgressListener {
    public final String taskId;
    public final int kind;

    public CopyProgressListener(String taskId, int kind) {
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public void onBytesProgress(long completed) {
    }

    @Override
    public boolean isCancelled() {
        return EntryStore.containsEntry(taskId);
    }
}
