/*
 * Checks that opening the clipboard DAO's database creates its tables with foreign keys switched
 * on, and that deleteById reports whether a row was removed. A row is inserted straight into
 * clip_content through the helper's writable database, then deleted twice by its id.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.clipboard.ClipboardDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void tablesAreCreatedOnFirstOpenAndDaoDeletesById() {
        ClipboardDao dao = new ClipboardDao(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = dao.dbHelper2.getWritableDatabase();
        try (Cursor c = db.rawQuery("PRAGMA foreign_keys", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
        ContentValues values = new ContentValues();
        values.put("timestamp", 1L);
        values.put("text", "copied");
        long id = db.insert("clip_content", null, values);

        assertTrue(dao.deleteById(id));
        // The second delete finds no row and so returns false.
        assertFalse(dao.deleteById(id));
    }
}
