/*
 * Exercises the app-lock SQLite store through LockDatabase, BreakInRecords and
 * BreakInAlertDataSource, all on the database that LockDatabaseHelper.getHelper opens. The first
 * test writes locked_app directly and then updates it through LockDatabase. The second inserts
 * break-in records and reads them back through the wrapper's cached column indexes.
 */
package app.lock.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.lock.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockDatabaseTest {

    @Test
    public void aPackageIsLockedOnceAndKeepsItsDisguiseFlag() {
        Application app = RuntimeEnvironment.getApplication();
        LockDatabase database = new LockDatabase(app, LockDatabaseHelper.getHelper(app));
        SQLiteDatabase db = LockDatabaseHelper.getHelper(app).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("package_name", "com.example.chat");
        assertTrue(db.insert("locked_app", null, values) > 0);
        // A second insert of the same package returns -1, showing that package_name is kept
        // unique.
        assertEquals(-1, db.insert("locked_app", null, values));

        // updateLockedApp returns the number of rows changed: 1 for the stored package and 0 for
        // one never inserted, which adds no row, as the cursor count of 1 confirms.
        assertEquals(1, database.updateLockedApp(new AppItem("com.example.chat", true)));
        assertEquals(0, database.updateLockedApp(new AppItem("com.example.absent", true)));
        try (Cursor cursor = database.queryLockedApps()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The disguise flag set true by the update reads back as 1.
            assertEquals(1, cursor.getInt(cursor.getColumnIndex("disguise_lock")));
        }
    }

    @Test
    public void aBreakInReportReadsBackNewestFirstAndNewUntilSeen() {
        Application app = RuntimeEnvironment.getApplication();
        BreakInRecords records = new BreakInRecords(app);
        for (int i = 1; i <= 2; i++) {
            BreakInRecords.BreakInRecord record = new BreakInRecords.BreakInRecord();
            record.packageName = "com.example.chat";
            record.photoPath = "/photos/PS_" + i;
            // Record i gets time 1000*i, photo PS_i and attempt 000i, so record 2 has 2000,
            // /photos/PS_2 and 0002.
            record.time = 1000L * i;
            record.type = 2;
            record.attempt = "000" + i;
            assertTrue(records.insertRecord(record) > 0);
        }
        Cursor cursor = records.dbHelper.getReadableDatabase()
                .query("break_in_report", null, null, null, null, null, "timestamp DESC");
        try (BreakInAlertDataSource source = new BreakInAlertDataSource(cursor)) {
            assertTrue(source.moveToFirst());
            assertEquals(2000L, source.cursor.getLong(source.timeColumnIndex));
            assertEquals("/photos/PS_2", source.cursor.getString(source.photoPathColumnIndex));
            assertEquals(2, source.cursor.getInt(source.typeColumnIndex));
            assertEquals("0002", source.cursor.getString(source.attemptCodeColumnIndex));
            assertEquals("com.example.chat", source.cursor.getString(source.packageNameColumnIndex));
        }
        // Both rows still have is_new = 1 because nothing marked them seen, and both timestamps
        // are above 0.
        try (Cursor fresh = records.dbHelper.getReadableDatabase()
                .query("break_in_report", null, "is_new = ? AND timestamp > ?", new String[]{"1", "0"}, null, null, null)) {
            assertEquals(2, fresh.getCount());
        }
    }
}
