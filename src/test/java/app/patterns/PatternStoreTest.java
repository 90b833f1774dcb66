/*
 * Tests PatternStore, which imports junk patterns from a bundled raw file and answers queries by
 * type. It also tests JunkPatternScanner, which matches those patterns against storage and records
 * the hits in JunkPathRegistry. setUp nulls the store's static instance so that each test imports
 * again. The write helper, shared with the other pattern tests, creates zero-filled files of a
 * given size.
 */
package app.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import app.backup.model.BackupItemInfo;
import patterns.JunkPathRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G2: the junk patterns are imported from the bundled raw file and matched on the storage. */
@RunWith(RobolectricTestRunner.class)
public class PatternStoreTest {
    Context context;
    File root;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // getInstance keeps the first store it builds; nulling it makes the import run again here.
        PatternStore.instance = null;
    }

    static void write(File root, String path, int size) throws Exception {
        File file = new File(root, path);
        // Parent folders are created so that paths several levels deep can be written; the file
        // gets size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void importsBundledPatternsByType() {
        PatternStore store = PatternStore.getInstance(context);
        // Type 1 has five entries; the first one's name is its last path segment, and its pkg is
        // the package named in the path.
        ArrayList<BackupItemInfo> residual = store.queryByType(1);
        assertEquals(5, residual.size());
        assertEquals("/Android/data/com.example.notes/cache", residual.get(0).path);
        assertEquals("cache", residual.get(0).name);
        assertEquals("com.example.notes", residual.get(0).pkg);
        // Type 4 lines carry only a path
        ArrayList<BackupItemInfo> plain = store.queryByType(4);
        assertEquals(2, plain.size());
        assertNull(plain.get(0).name);
        assertNull(plain.get(0).pkg);
        // An unknown type returns null, not an empty list.
        assertNull(store.queryByType(9));
    }

    @Test
    public void matchedPathsGroupByPackageOrLabel() throws Exception {
        write(root, "ExampleNotes/a.txt", 100);
        write(root, "ExampleGallery/x.tmp", 50);
        write(root, "ExampleGallery/keep.jpg", 10);
        write(root, ".ads/banner.png", 30);
        JunkPatternScanner scanner = new JunkPatternScanner(context,
                new HashSet<>(Collections.singleton("com.example.notes")));
        // scan fills the static JunkPathRegistry maps and its own matchedPackages.
        scanner.scan();

        // The notes folder is recorded as a whole directory under its package.
        assertEquals(Collections.singletonList(new File(root, "ExampleNotes").getAbsolutePath()),
                JunkPathRegistry.pathGroups.get("com.example.notes"));
        // A rule segment keeps only the file names it matches
        assertEquals(Collections.singletonList(new File(root, "ExampleGallery/x.tmp").getAbsolutePath()),
                JunkPathRegistry.pathGroups.get("com.example.gallery"));
        // Ad paths are grouped under a label, not a package.
        assertEquals(Collections.singletonList(new File(root, ".ads").getAbsolutePath()),
                JunkPathRegistry.adPaths.get("ad"));
        // matchedPackages holds only notes, the one package passed in; the gallery match is not
        // added to it.
        assertTrue(scanner.matchedPackages.contains("com.example.notes"));
        assertEquals(1, scanner.matchedPackages.size());
    }
}
