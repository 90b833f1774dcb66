/*
 * Clears the clip history table off the main thread: onPreRun tells the callback it is starting,
 * runInBackground deletes every row and posts a ClipContentChangedEvent, and onPostRun passes the
 * deleted row count back to the callback.
 */
package task;

import app.clipboard.ClipboardDao;
import app.clipboard2.ClipboardMonitor;
import app.core.BaseAsyncTask;

import events.ClipContentChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Deletes the whole clipboard history, then tells the history screens that it changed.
 */
public final class ClearClipContentsTask extends BaseAsyncTask<Void, Void, Integer> {
    /**
     * This must be set before the task runs; only its appContext is read, to open the DAO.
     */
    public ClipboardMonitor clipboard;
    public Callback callback;

    public interface Callback {
        default void onStart() {
        }

        default void onResult(int deletedCount) {
        }
    }

    @Override
    protected void onPreRun() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Integer runInBackground(Void... params) {
        // A where clause of "1" is true for every row, so all rows go and the count comes back,
        // e.g. 12 for a 12-clip history. The event is posted before onPostRun runs.
        int deleted = new ClipboardDao(clipboard.appContext).dbHelper2.getWritableDatabase()
                .delete("clip_content", "1", null);
        EventBus.getDefault().post(new ClipContentChangedEvent());
        return deleted;
    }

    @Override
    protected void onPostRun(Integer deletedCount) {
        if (callback != null) {
            callback.onResult(deletedCount);
        }
    }
}
