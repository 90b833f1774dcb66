/*
 * Wraps an Android Cursor as a CursorWrapper typed to ClipContent, with public fields holding the
 * text and id column positions.
 */
package app.clipboard;

import android.database.Cursor;

import clean.lib.clipboardmanager.model.ClipContent;
import app.database.CursorWrapper;

public final class ClipContentCursor extends CursorWrapper<ClipContent> {
    public int textIndex;
    public int idIndex;

    public ClipContentCursor(Cursor cursor) {
        super(cursor);
    }
}
