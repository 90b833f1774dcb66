/*
 * Wraps a cursor over notification_clean_config rows and looks up the package name and intercept
 * type column indexes once, when the cursor is wrapped.
 */
package app.notification;

import android.database.Cursor;

import app.database.CursorWrapper;

import model.AdItem;

/**
 * A cursor wrapper for cursor which select from table <code>notification_clean_config</code>.
 *
 */
public final class CleanConfigCursor extends CursorWrapper<AdItem> {

    public CleanConfigCursor(Cursor cursor) {
        super(cursor);
        // getColumnIndex gives -1 for a column missing from the query projection.
        packageNameColumn = cursor.getColumnIndex("package_name");
        interceptTypeColumn = cursor.getColumnIndex("intercept_type");
    }

    public final int packageNameColumn;
    public final int interceptTypeColumn;
}
