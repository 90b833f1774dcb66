/*
 * Removes one clip by its id in the background: onPreRun calls onStart, and onPostRun reports the
 * DAO's boolean to onResult.
 */
package task;

import android.content.Context;

import app.clipboard.ClipboardDao;
import app.core.BaseAsyncTask;

import clean.lib.clipboardmanager.model.ClipContent;

/**
 * Deletes one clip from the clipboard history; the callback hears when it starts and whether a
 * row was deleted.
 */
public final class RemoveClipContentTask extends BaseAsyncTask<ClipContent, Void, Boolean> {
    public final ClipboardDao dao;
    public Callback callback;

    /**
     * The DAO is created once per task from the context handed in.
     */
    public RemoveClipContentTask(Context context) {
        this.dao = new ClipboardDao(context);
    }

    public interface Callback {
        void onStart();

        void onResult(boolean success);
    }

    @Override
    protected void onPreRun() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Boolean runInBackground(ClipContent... contents) {
        // The task reads contents[0] alone, so it must get at least one clip, and the others are
        // never deleted.
        return dao.deleteById(contents[0].id);
    }

    @Override
    protected void onPostRun(Boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
