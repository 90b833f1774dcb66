/*
 * Checks RecentItem.equals and hashCode, which the recent list uses to tell whether two rows are
 * the same. A header (type 1) is judged by its day. A file row (type 2) is judged by its
 * document's derivedUri, and its day does not count.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.net.Uri;

import fileexplorer.model.DocumentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The File tab's recent list (C1) diffs its rows by RecentItem.equals: a day header stays the
 * same row for the same day, a file row for the same document.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentItemTest {

    /**
     * Only type and day are set; document stays null for a header.
     */
    private static RecentItem header(long day) {
        RecentItem item = new RecentItem();
        item.type = 1;
        item.modifiedTime = day;
        return item;
    }

    private static RecentItem file(String uri, long day) {
        RecentItem item = new RecentItem();
        item.type = 2;
        item.modifiedTime = day;
        // derivedUri is the only document field set, so file rows can differ only by that URI and
        // by the day.
        item.document = new DocumentInfo();
        item.document.derivedUri = Uri.parse(uri);
        return item;
    }

    @Test
    public void rowsMatchByDayOrByDocument() {
        assertEquals(header(100L), header(100L));
        assertNotEquals(header(100L), header(200L));
        // A file keeps its row when only its day changes; another file is another row.
        assertEquals(file("content://a/1", 100L), file("content://a/1", 200L));
        assertNotEquals(file("content://a/1", 100L), file("content://a/2", 100L));
        // A header never matches a file of the same day.
        assertNotEquals(header(100L), file("content://a/1", 100L));
        // Rows that are equal must also share a hash, otherwise hash-based lookups would treat one
        // document as two rows.
        assertEquals(file("content://a/1", 100L).hashCode(), file("content://a/1", 200L).hashCode());
    }
}
