package app.clipboard;

import android.database.Cursor;

import clean.lib.clipboardmanager.model.ClipContent;
import database.ObjectCursor;

public final class ClipContentCursor extends ObjectCursor<ClipContent> {
    /**
     * These column indexes are never assigned here, so they start at 0.
     */
    public int textIndex;
    public int idIndex;

    public ClipContentCursor(Cursor cursor) {
        super(cursor);
    }
}
