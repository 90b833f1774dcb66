/*
 * Wraps an Android Cursor for typed row access by subclasses; the move and close calls do nothing,
 * or return false, when no cursor was given, and getId reads the current row's _id column.
 */
package app.database;

import android.database.Cursor;

import java.io.Closeable;

public abstract class CursorWrapper<T> implements Closeable {
    public final Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public final long getId() {
        Cursor c = this.cursor;
        // getColumnIndex returns -1 for an absent column, so a result set without _id fails here
        // instead of reading a wrong column.
        int index = c.getColumnIndex("_id");
        if (index < 0) {
            throw new IllegalArgumentException("No Column:_id");
        } else {
            return c.getLong(index);
        }
    }

    public final boolean moveToFirst() {
        Cursor c = this.cursor;
        // A null cursor reads as an empty result, so a row loop simply ends.
        return c != null && c.moveToFirst();
    }

    public final boolean moveToNext() {
        Cursor c = this.cursor;
        return c != null && c.moveToNext();
    }

    public final void moveToPosition(int position) {
        Cursor c = this.cursor;
        if (c != null) {
            c.moveToPosition(position);
        }
    }

    @Override
    public final void close() {
        Cursor c = this.cursor;
        if (c == null) {
            return;
        }
        c.close();
    }
}
