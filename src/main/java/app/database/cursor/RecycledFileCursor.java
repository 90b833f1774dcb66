/*
 * Maps the current row of a recycle-bin query to a RecycledFile, looking up each column by name.
 */
package app.database.cursor;

import android.database.Cursor;

import app.database.CursorWrapper;

import clean.lib.whatsappcleaner.model.RecycledFile;

/**
 * Reads rows of the file_recycle_bin table as RecycledFile records.
 */
public final class RecycledFileCursor extends CursorWrapper<RecycledFile> {

    public RecycledFileCursor(Cursor cursor) {
        super(cursor);
    }

    public RecycledFile getRecycledFile() {
        // Each lookup throws IllegalArgumentException when the query left a column out, so the
        // query must select _id, source_path, uuid, deleted_time and type, and the cursor must sit
        // on a row.
        Cursor c = cursor;
        return new RecycledFile(c.getLong(c.getColumnIndexOrThrow("_id")),
                c.getString(c.getColumnIndexOrThrow("source_path")),
                c.getString(c.getColumnIndexOrThrow("uuid")),
                c.getLong(c.getColumnIndexOrThrow("deleted_time")),
                c.getInt(c.getColumnIndexOrThrow("type")));
    }
}
