/*
 * Wraps a history cursor and looks up its column positions once in the constructor, so each row
 * can be read by index without repeating the name lookups.
 */
package history;

import android.database.Cursor;

import app.database.CursorWrapper;

/**
 * A page of browser history rows with the column positions the list reads them by.
 */
public final class ActionListener extends CursorWrapper<Object> {
    public final int idColumnIndex;
    public final int urlColumnIndex;
    public final int titleColumnIndex;
    public final int faviconColumnIndex;

    public ActionListener(Cursor cursor) {
        super(cursor);
        // Each index is -1 if the cursor lacks that column; the projection used by
        // HistoryRepository.query includes all four.
        idColumnIndex = cursor.getColumnIndex("_id");
        urlColumnIndex = cursor.getColumnIndex("url");
        titleColumnIndex = cursor.getColumnIndex("title");
        faviconColumnIndex = cursor.getColumnIndex("fav_icon_url");
    }
}
