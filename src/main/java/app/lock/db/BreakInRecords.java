/*
 * Writes break-in records into break_in_report through the process-wide LockDatabaseHelper. Each
 * record field maps onto a table column of its own, except appName, which is not stored.
 */
package app.lock.db;

import android.content.ContentValues;
import android.content.Context;

/**
 * Reads and writes the break_in_report table: one row per photo taken after wrong codes.
 */
public final class BreakInRecords {

    public final LockDatabaseHelper dbHelper;

    public BreakInRecords(Context context) {
        dbHelper = LockDatabaseHelper.getHelper(context);
    }

    /**
     * Stores a new, not yet seen report.
     * @return the row id, -1 when the insert failed
     */
    public long insertRecord(BreakInRecord record) {
        ContentValues values = new ContentValues();
        values.put("package_name", record.packageName);
        values.put("photo_path", record.photoPath);
        values.put("timestamp", record.time);
        values.put("type", record.type);
        values.put("attempt_code", record.attempt);
        // Every insert marks the row as unseen, which matches the column default of 1.
        values.put("is_new", 1);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
        // example when a null photo path meets the NOT NULL column.
        return dbHelper.getWritableDatabase().insert("break_in_report", null, values);
    }

    /**
     * One break-in report: the app it happened on, the photo, when, the lock type (1 pattern,
     * 2 PIN) and the wrong code entered.
     */
    public static final class BreakInRecord {
        public String packageName;
        public String appName;
        public String photoPath;
        public long time;
        public int type;
        public String attempt;
    }
}
