/*
 * Exercises two antivirus SQLite stores through their public methods and then reads their tables
 * directly. ScanResultDao caches scan results keyed by APK MD5. AntivirusIgnoreStore lists ignored
 * packages. In the ignore-list test, rows are inserted straight into its table, and the test
 * checks the order getIgnoredApps returns them in.
 */
package antivirus;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import antivirus.report.AntivirusIgnoreStore;
import app.database.DatabaseHelper;
import clean.lib.common.avengine.model.ScanResult;
import model.IgnoreItem;
import virusscan.db.ScanResultDao;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntivirusStoresTest {

    /** The scan's MD5 cache finds a package by its APK's MD5: one row per MD5, stored as given. */
    @Test
    public void scanResultsAreCachedOncePerApkMd5() {
        ScanResultDao dao = new ScanResultDao(RuntimeEnvironment.getApplication());
        // The first result for MD5 "0A1B" has score 9.
        dao.insertScanResult(ScanResult.createAppResult(9, "test.sample", "0A1B", "Android.Trojan.Agent"), "3");
        // A second result with the same MD5 but score 0 must not add a row.
        dao.insertScanResult(ScanResult.createAppResult(0, "test.sample", "0A1B", ""), "4");
        try (Cursor cursor = dao.getDatabase().getReadableDatabase()
                .query("scan_result", null, null, null, null, null, null)) {
            // One row remains, and it holds the score 9 from the first insert, so a repeated MD5
            // does not overwrite the earlier row.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("0A1B", cursor.getString(cursor.getColumnIndex("md5")));
            assertEquals(9, cursor.getInt(cursor.getColumnIndex("scan_score")));
        }
    }

    /** The ignore list shows the most recently ignored app first. */
    @Test
    public void ignoredAppsComeNewestFirst() {
        AntivirusIgnoreStore store = AntivirusIgnoreStore.getInstance(RuntimeEnvironment.getApplication());
        // Reaches the writable database behind the store so rows can be inserted with chosen
        // timestamps, without going through the store's own insert.
        SQLiteDatabase db = ((DatabaseHelper) store.dbHelper.dbHelper).getWritableDatabase();
        // "app.old" goes in first with timestamp 1000, and "app.new" second with 2000.
        for (String[] row : new String[][]{{"app.old", "1000"}, {"app.new", "2000"}}) {
            ContentValues values = new ContentValues();
            values.put("package_name", row[0]);
            values.put("timestamp", Long.parseLong(row[1]));
            db.insert("antivirus_ignore_app", null, values);
        }
        ArrayList items = store.getIgnoredApps();
        assertEquals(2, items.size());
        // "app.new" comes first even though it was inserted second, so the order follows the
        // timestamp, largest first.
        assertEquals("app.new", ((IgnoreItem) items.get(0)).packageName);
    }
}
