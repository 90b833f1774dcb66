/*
 * Resolves the five break_in_report column indexes once from the cursor's column names, so each
 * row read can use them directly instead of looking up names row by row.
 */
package app.lock.db;

import android.database.Cursor;

import app.database.CursorWrapper;

/**
 * A cursor over break_in_report rows, with the column indexes resolved once. A null cursor gives
 * an empty source.
 */
public final class BreakInAlertDataSource extends CursorWrapper<BreakInRecords.BreakInRecord> {

    public final int timeColumnIndex;
    public final int photoPathColumnIndex;
    public final int typeColumnIndex;
    public final int attemptCodeColumnIndex;
    public final int packageNameColumnIndex;

    public BreakInAlertDataSource(Cursor cursor) {
        super(cursor);
        // getColumnIndex gives -1 for a column the query did not select, which is the same value
        // as the null-cursor case, so readers must check for -1.
        timeColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("timestamp");
        photoPathColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("photo_path");
        typeColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("type");
        attemptCodeColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("attempt_code");
        packageNameColumnIndex = cursor == null ? -1 : cursor.getColumnIndex("package_name");
    }
}
