/*
 * Checks RecycleBinDao against its SQLite table. A second record with the same source path is
 * refused, a RecycledFileCursor over the raw table reads the stored record back, and deleting the
 * same record twice removes one row and then none.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.database.DatabaseHelper;
import app.database.cursor.RecycledFileCursor;

import clean.lib.whatsappcleaner.model.RecycledFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinDaoTest {

    @Test
    public void recordsAreUniquePerSourcePathAndRemovedByUuid() {
        RecycleBinDao dao = new RecycleBinDao(RuntimeEnvironment.getApplication());
        RecycledFile file = new RecycledFile(0L, "/sdcard/a.jpg", "u1", 5L, 0);
        // insert returns a positive row id on success.
        assertTrue(dao.insert(file) > 0);
        // The uuid and size differ but the source path is the same, so the insert returns -1.
        assertEquals(-1L, dao.insert(new RecycledFile(0L, "/sdcard/a.jpg", "u2", 6L, 0)));

        // The table is queried directly through the dao's helper, and try-with-resources closes
        // the cursor.
        try (RecycledFileCursor cursor = new RecycledFileCursor(((DatabaseHelper) dao.dbHelper)
                .getReadableDatabase().query("file_recycle_bin", null, null, null, null, null, null))) {
            assertTrue(cursor.moveToFirst());
            assertEquals("/sdcard/a.jpg", cursor.getRecycledFile().sourcePath);
            // getId must agree with the id of the record built from the same row.
            assertEquals(cursor.getRecycledFile().id, cursor.getId());
        }
        assertEquals(1, dao.delete(file));
        // The second delete finds nothing and returns 0.
        assertEquals(0, dao.delete(file));
    }
}
