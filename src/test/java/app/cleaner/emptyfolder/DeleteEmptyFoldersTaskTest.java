/*
 * Checks that the empty-folder deleter removes a chain of nested empty folders when they are given
 * deepest first, and leaves a listed folder alone once it holds a file. It builds the tree under
 * external storage, runs the background step directly on the test thread, then checks the count
 * and what remains on disk.
 */
package app.cleaner.emptyfolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import model.FolderEntry;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteEmptyFoldersTaskTest {

    @Test
    public void deletesNestedEmptyFoldersAndKeepsOnesThatGainedFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File inner = new File(root, "a/b");
        inner.mkdirs();
        File full = new File(root, "d");
        full.mkdirs();
        new File(full, "note.txt").createNewFile();

        // Deepest first, as the scan lists them.
        DeleteEmptyFoldersTask task = new DeleteEmptyFoldersTask(RuntimeEnvironment.getApplication(),
                Arrays.asList(new FolderEntry(inner.getPath()), new FolderEntry(inner.getParent()),
                        new FolderEntry(full.getPath())));
        task.doInBackground(new Object[0]);

        assertEquals(2, task.deletedCount);
        assertFalse(new File(root, "a").exists());
        assertTrue(new File(full, "note.txt").exists());
    }
}
