/*
 * Checks the external storage provider through the content resolver, the same way the app calls
 * it. The tests write real files under the Robolectric external storage directory and build
 * DocumentInfo objects from them. They then drive DocumentOperations, searches, state URIs and
 * bookmark inserts, and read the result back either as child or root cursors or straight from
 * disk. The helpers write and children are shared by the tests: write creates the file, and
 * children lists a folder through the provider.
 */
package fileexplorer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.documents.DocumentOperations;
import fileexplorer.model.DocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D2 and D4 on the device storage: the file operations, search, hidden files and bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class ExternalStorageProviderTest {
    /**
     * Content URIs built with this authority are answered by the external storage provider, so
     * every query and operation below goes through it.
     */
    static final String AUTHORITY = "fileexplorer.filemanager.ds.externalstorage.documents";
    Context context;
    ContentResolver resolver;
    File storage;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        // Files created under this directory are the ones the provider lists on its "primary"
        // root.
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates any missing parent folders first, so nested paths such as "Music/.cache/song.tmp"
     * work in one call, and returns the file so a DocumentInfo can be built from it.
     */
    File write(String path, String text) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    List<String> children(DocumentInfo folder) {
        ArrayList<String> names = new ArrayList<>();
        // Asks the provider for the folder's children by its document id and collects only the
        // display names.
        try (Cursor c = resolver.query(DocumentOperations.buildChildDocumentsUri(AUTHORITY, folder.documentId), null, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("_display_name")));
            }
        }
        // The names are sorted because the assertions compare against fixed sorted lists rather
        // than the provider's order.
        Collections.sort(names);
        return names;
    }

    @Test
    public void newFolderCopyMoveRenameAndDeleteChangeTheStorage() throws Exception {
        File note = write("Download/note.txt", "hello");
        DocumentInfo download = DocumentInfo.fromFile(context, note.getParentFile());
        DocumentInfo file = DocumentInfo.fromFile(context, note);
        // The document id is the root id "primary", a colon, and the path relative to the storage
        // directory.
        assertEquals("primary:Download/note.txt", file.documentId);

        Uri folderUri = DocumentOperations.createDocument(resolver, download.derivedUri, "vnd.android.document/directory", "Work");
        DocumentInfo work = DocumentInfo.fromUri(context, folderUri);
        assertTrue(work.isDirectory());

        DocumentOperations.copy(resolver, file.derivedUri, work.derivedUri, null);
        // The second copy of the same name does not overwrite the first: it is stored as "note
        // (1).txt", so the sorted listing holds both files.
        DocumentOperations.copy(resolver, file.derivedUri, work.derivedUri, null);
        assertEquals(List.of("note (1).txt", "note.txt"), children(work));

        Uri renamed = DocumentOperations.renameDocument(resolver, file.derivedUri, "todo.txt");
        assertEquals("todo.txt", DocumentInfo.fromUri(context, renamed).displayName);
        // The move uses the URI that rename returned, because the old URI names a file that no
        // longer exists.
        DocumentOperations.moveDocument(resolver, renamed, work.derivedUri, null);
        assertFalse(new File(storage, "Download/todo.txt").exists());
        assertEquals(List.of("note (1).txt", "note.txt", "todo.txt"), children(work));

        // At this point Work holds three files, and the check on Download/Work shows that deleting
        // the folder also removes its contents.
        assertTrue(DocumentOperations.deleteDocument(resolver, work.derivedUri));
        assertFalse(new File(storage, "Download/Work").exists());
    }

    @Test
    public void aNameWithASlashNeitherMovesNorCreatesInAnotherFolder() throws Exception {
        File note = write("Download/note.txt", "hello");
        new File(storage, "Download/Work").mkdirs();
        DocumentInfo download = DocumentInfo.fromFile(context, note.getParentFile());
        // A slash in the new name would put the file into Work, so rename returns null and the
        // note stays where it was.
        assertNull(DocumentOperations.renameDocument(resolver, DocumentInfo.fromFile(context, note).derivedUri, "Work/todo.txt"));
        assertTrue(note.exists());
        assertNull(DocumentOperations.createDocument(resolver, download.derivedUri, "text/plain", "Work/made.txt"));
        assertFalse(new File(storage, "Download/Work/made.txt").exists());
    }

    @Test
    public void searchFindsNamesIgnoringCaseAndHiddenFilesShowOnlyWhenAsked() throws Exception {
        write("Music/Song One.mp3", "a");
        write("Music/.cache/song.tmp", "b");
        write("Notes/songs.txt", "c");
        DocumentInfo music = DocumentInfo.fromFile(context, new File(storage, "Music"));

        List<String> found = new ArrayList<>();
        // The search starts at root "primary" with an upper-case query and matches "Song One.mp3"
        // and "songs.txt" in two folders; "song.tmp" is not found because it sits inside the
        // dot-named ".cache".
        try (Cursor c = resolver.query(DocumentOperations.buildSearchUri(AUTHORITY, "primary", "SONG"), null, null, null, null)) {
            while (c.moveToNext()) {
                found.add(c.getString(c.getColumnIndex("_display_name")));
            }
        }
        Collections.sort(found);
        assertEquals(List.of("Song One.mp3", "songs.txt"), found);
        // Without the preference, the dot-named ".cache" is left out of the listing.
        assertEquals(List.of("Song One.mp3"), children(music));

        // commit writes the flag synchronously, so the query on the next line already lists
        // ".cache".
        context.getSharedPreferences("file.explorer.manager.clean.ant_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("fileHidden", true).commit();
        assertEquals(List.of(".cache", "Song One.mp3"), children(music));
    }

    @Test
    public void sortOrderIsSavedPerFolderAndReplaced() {
        // Each state URI is keyed by authority, root and document id, so Music and Notes get
        // separate rows.
        Uri music = RecentsProvider.buildStateUri(AUTHORITY, "primary", "primary:Music");
        Uri notes = RecentsProvider.buildStateUri(AUTHORITY, "primary", "primary:Notes");
        ContentValues values = new ContentValues();
        values.put("sortOrder", 2);
        resolver.insert(music, values);
        values.put("sortOrder", 6);
        // The second insert on the same URI replaces the saved row instead of adding one, which
        // leaves exactly one row with 6.
        resolver.insert(music, values);
        try (Cursor c = resolver.query(music, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(6, c.getInt(c.getColumnIndex("sortOrder")));
            assertEquals(1, c.getCount());
        }
        try (Cursor c = resolver.query(notes, null, null, null, null)) {
            // Nothing was saved for Notes, so its cursor is empty.
            assertFalse(c.moveToFirst());
        }
    }

    @Test
    public void bookmarkedFolderIsAStorageRootUntilItIsRemoved() throws Exception {
        File folder = new File(storage, "Projects");
        assertTrue(folder.mkdirs());
        ContentValues values = new ContentValues();
        values.put("path", folder.getAbsolutePath());
        values.put("title", "Projects");
        values.put("root_id", "Projects");
        assertNotNull(resolver.insert(ExplorerProvider.getBookmarksUri(), values));
        // Inserting the same bookmark a second time is rejected and returns null.
        assertNull(resolver.insert(ExplorerProvider.getBookmarksUri(), values));

        // The bookmark root points at the folder's own document id on the primary root.
        assertEquals("primary:Projects", bookmarkDocument("Projects"));
        resolver.delete(ExplorerProvider.getBookmarksUri(), "path = ? AND title = ? ",
                new String[]{folder.getAbsolutePath(), "Projects"});
        assertNull(bookmarkDocument("Projects"));
    }

    /**
     * Scans the roots for one whose id starts with "bookmark_" and whose title matches, and
     * returns its document id; a null result means no such root exists, which is how the removal
     * is checked.
     */
    String bookmarkDocument(String title) {
        try (Cursor c = resolver.query(DocumentOperations.buildRootsUri(AUTHORITY), null, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(c.getColumnIndex("root_id")).startsWith("bookmark_")
                        && title.equals(c.getString(c.getColumnIndex("title")))) {
                    return c.getString(c.getColumnIndex("document_id"));
                }
            }
        }
        return null;
    }
}
