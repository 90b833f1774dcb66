/*
 * Checks WebUrlStore's page table through its public methods. Inserting the same URL twice keeps a
 * single row, with a trimmed title and the icon from the first insert. A later visit-time update
 * is read back through findByUrl.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import model.BookmarkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUrlStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bookmarkedPageIsFoundOnceAndKeepsItsVisitTime() {
        WebUrlStore store = WebUrlStore.getInstance(context);
        // The URL is absent before the first insert.
        assertNull(store.urlTable.findByUrl("http://127.0.0.1/page.html"));

        BookmarkItem page = new BookmarkItem();
        page.url = "http://127.0.0.1/page.html";
        // The title carries leading and trailing spaces, and the store is expected to save it
        // trimmed.
        page.title = "  Local page ";
        page.createTimeUtc = 1000L;
        page.lastVisitTimeUtc = 1000L;
        store.insertPage(page, new byte[]{1, 2});
        // The same page again without an icon must neither add a row nor clear the stored icon.
        store.insertPage(page, null);

        assertEquals(1, store.urlTable.getAll().size());
        BookmarkItem saved = store.urlTable.findByUrl(page.url);
        assertEquals("Local page", saved.title);
        // The two-byte icon from the first insert is still cached under the saved row's id.
        assertEquals(2, store.urlTable.getCachedIcon(saved.id).length);

        // The new visit time replaces the old one: 1000 becomes 5000.
        store.updateLastVisitTime(saved.id, 5000L);
        assertEquals(5000L, store.urlTable.findByUrl(page.url).lastVisitTimeUtc);
    }
}
