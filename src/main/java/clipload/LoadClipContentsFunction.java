/*
 * An RxJava mapping step that ignores its input signal. It builds a ClipItem from the system
 * clipboard's text and every row of the clip_content table, ready for ShowClipContentsConsumer to
 * hand to the screen.
 */
package clipload;

import android.database.Cursor;
import android.text.TextUtils;

import app.clip.model.ClipItem;
import app.clipboard.ClipboardDao;
import app.clipboard2.ClipboardMonitor;

import clean.lib.clipboardmanager.model.ClipContent;
import clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import io.reactivex.functions.Function;

/**
 * Reads what the screen shows: the current clip as title and the stored history, newest first.
 * The current clip is the newest history entry with the same text, when there is one.
 */
public final class LoadClipContentsFunction implements Function<Object, ClipItem> {
    public final ClipboardManagerPresenter presenter;

    public LoadClipContentsFunction(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ClipItem apply(Object signal) {
        ClipboardMonitor monitor = presenter.clipboardHelper;
        ClipItem item = new ClipItem();
        item.title = monitor.getPrimaryClipText();
        ClipboardDao dao = new ClipboardDao(monitor.appContext);
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = dao.dbHelper2.getReadableDatabase().query("clip_content",
                new String[]{"_id", "timestamp", "text"}, null, null, null, null, "timestamp DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                ClipContent content = new ClipContent(cursor.getLong(0), cursor.getLong(1), cursor.getString(2));
                item.entries.add(content);
                // Only the first match is kept. A null title never matches, so with no clip text
                // clipContent stays null here.
                if (item.clipContent == null && item.title != null && item.title.equals(content.text)) {
                    item.clipContent = content;
                }
            }
        }
        // Clip text with no stored row gets a new ClipContent stamped now, and it is not added to
        // entries. For example, history "a", "b" with clip "c" gives two entries and a new "c".
        // Empty or null text gets none.
        if (item.clipContent == null && !TextUtils.isEmpty(item.title)) {
            item.clipContent = new ClipContent(System.currentTimeMillis(), item.title);
        }
        return item;
    }
}
