/*
 * Checks the media provider's image category against pictures created directly in external
 * storage. Each file gets a chosen modification time. The test then reads three cursors: the
 * folder buckets under "images_root", the images of one bucket, and the recent images. Each cursor
 * is reduced to its sorted display names by the column helper.
 */
package fileexplorer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;

import app.documents.DocumentOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1: the image category groups the pictures of the storage by folder; recent files are last week's. */
@RunWith(RobolectricTestRunner.class)
public class MediaDocumentsProviderTest {
    static final String AUTHORITY = "fileexplorer.filemanager.ds.media.documents";

    /**
     * createNewFile is asserted so the test fails if the file already exists, and the
     * last-modified time set here is what decides whether the file counts as recent.
     */
    static File create(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(modified);
        return file;
    }

    static List<String> column(ContentResolver resolver, android.net.Uri uri, String name) {
        ArrayList<String> values = new ArrayList<>();
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndex(name)));
            }
        }
        Collections.sort(values);
        return values;
    }

    @Test
    public void imagesAreGroupedByFolderAndOnlyLastWeeksAreRecent() throws Exception {
        long now = System.currentTimeMillis();
        create("DCIM/Camera/a.jpg", now);
        // The L makes the arithmetic long, because 30 × 24 × 3600 × 1000 = 2,592,000,000 is larger
        // than the int maximum of 2,147,483,647 and would overflow.
        create("DCIM/Camera/b.png", now - 30L * 24 * 3600 * 1000);
        create("Pictures/c.jpg", now);
        create("Pictures/notes.txt", now);
        create(".hidden/d.jpg", now);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Buckets are named by the last folder in the path. ".hidden/d.jpg" adds no bucket, and
        // "Pictures" is listed because of c.jpg, not notes.txt.
        assertEquals(List.of("Camera", "Pictures"),
                column(resolver, DocumentOperations.buildChildDocumentsUri(AUTHORITY, "images_root"), "_display_name"));
        // A bucket's document id is "images_bucket:" followed by the folder's absolute path.
        String camera = "images_bucket:" + new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getAbsolutePath();
        assertEquals(List.of("a.jpg", "b.png"),
                column(resolver, DocumentOperations.buildChildDocumentsUri(AUTHORITY, camera), "_display_name"));
        // b.png is left out of the recents because it was modified 30 days ago.
        assertEquals(List.of("a.jpg", "c.jpg"),
                column(resolver, DocumentOperations.buildRecentsUri(AUTHORITY, "images_root"), "_display_name"));
    }
}
