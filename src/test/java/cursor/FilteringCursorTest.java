/*
 * Builds FilteringCursor over a RootCursorWrapper around a three-row MatrixCursor. Folder rows
 * always pass the filter, other rows pass only if their MIME type is accepted, and the wrapper
 * adds an android:authority column to every row.
 */
package cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import app.cursor.RootCursorWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilteringCursorTest {

    @Test
    public void rowsGetTheirRootAndOnlyFoldersAndAcceptedTypesPass() {
        MatrixCursor rows = new MatrixCursor(new String[]{"document_id", "mime_type"});
        rows.addRow(new Object[]{"a", "vnd.android.document/directory"});
        rows.addRow(new Object[]{"b", "image/png"});
        rows.addRow(new Object[]{"c", "text/plain"});
        RootCursorWrapper wrapper = new RootCursorWrapper("auth", "root", rows, -1);

        FilteringCursor images = new FilteringCursor(wrapper, new String[]{"image/*"});
        assertEquals(2, images.getCount());
        // The last row is b, so the folder comes first and source order is kept.
        assertTrue(images.moveToLast());
        assertEquals("b", images.getString(0));
        assertEquals("auth", images.getString(images.getColumnIndex("android:authority")));
        assertFalse(images.moveToNext());

        // With no accepted types, only the folder row is left.
        FilteringCursor folders = new FilteringCursor(new RootCursorWrapper("auth", "root", rows, -1), new String[0]);
        assertEquals(1, folders.getCount());
        assertTrue(folders.moveToFirst());
        assertEquals("a", folders.getString(0));
    }
}
