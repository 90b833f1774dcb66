/*
 * Inserts one row into clip_content. On success it writes the new id back into content and posts a
 * ClipContentChangedEvent. The callback hears onStart and onResult through BaseAsyncTask's hooks.
 * clipboard and content must be set before the task runs; text and callback may be null.
 */
package task;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.clipboard.ClipboardDao;
import app.clipboard2.ClipboardMonitor;
import app.core.BaseAsyncTask;

import clean.lib.clipboardmanager.model.ClipContent;

import events.ClipContentChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores one clip in the clipboard history: the given text (the clip's own when none is given) at
 * the clip's time, then tells the history screens that it changed.
 */
public final class AddClipContentTask extends BaseAsyncTask<Void, Void, Boolean> {
    public ClipboardMonitor clipboard;
    public ClipContent content;
    public String text;
    public Callback callback;

    public interface Callback {
        default void onStart() {
        }

        default void onResult(boolean success) {
        }
    }

    @Override
    protected void onPreRun() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected Boolean runInBackground(Void... params) {
        // Opens a new DAO and a writable database on every run, from the monitor's application
        // context.
        SQLiteDatabase db = new ClipboardDao(clipboard.appContext).dbHelper2.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A timestamp of 0 or less stands for none, and the insert time is used instead.
        values.put("timestamp", content.timestamp > 0 ? content.timestamp : System.currentTimeMillis());
        values.put("text", text != null ? text : content.text);
        long id = db.insert("clip_content", null, values);
        // SQLiteDatabase.insert returns -1 on error. In that case no id is stored, no event is
        // posted and the callback hears false.
        if (id < 0) {
            return false;
        }
        content.id = id;
        // Posted from the background thread, so each subscriber's thread mode decides where it
        // runs.
        EventBus.getDefault().post(new ClipContentChangedEvent());
        return true;
    }

    @Override
    protected void onPostRun(Boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
