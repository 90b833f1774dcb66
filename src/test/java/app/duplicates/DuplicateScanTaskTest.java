/*
 * Checks that DuplicateScanTask groups files by content rather than by name, and that
 * DuplicateCleanTask deletes the chosen copies and drops groups that no longer hold duplicates.
 * Files are written under external storage with backdated modification times. The test keeps the
 * newest file of the single group and passes the rest as filesToDelete. Both tasks' background
 * steps are called directly on the test thread.
 */
package app.duplicates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.duplicatescan.DuplicateScanner;
import app.elvifen.group.FileGroup;
import app.elvifen.group.FileGroupInfo;
import clean.lib.elvifen.model.FileInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuplicateScanTaskTest {

    private static File write(String path, String text, long ageDays) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // 86400000 ms is one day, so an ageDays of 5 sets the time five days back; these ages
        // decide which copy is the newest.
        f.setLastModified(System.currentTimeMillis() - ageDays * 86400000L);
        return f;
    }

    @Test
    public void groupsByContentNotNameAndKeepNewestDeletesTheRest() throws Exception {
        File old = write("Download/photo.jpg", "same bytes", 5);
        File newest = write("Pictures/copy of it.bin", "same bytes", 1);
        // Same length and same file name as the Download file but different bytes, so a match on
        // size or name alone must not group it; only two files form the group.
        File other = write("Music/photo.jpg", "other byte", 3); // same size and name, other content

        DuplicateScanTask scan = new DuplicateScanTask();
        scan.scanner = new DuplicateScanner(RuntimeEnvironment.getApplication());
        FileGroupInfo info = (FileGroupInfo) scan.doInBackground(new Object[0]);

        assertEquals(1, info.files.size());
        FileGroup group = (FileGroup) info.files.get(0);
        HashSet<FileInfo> rest = new HashSet<>();
        FileInfo keep = group.files.get(0);
        // Keeps the largest lastModified; the strict > keeps the earlier file on a tie.
        for (FileInfo f : group.files) {
            if (f.lastModified > keep.lastModified) {
                keep = f;
            }
        }
        for (FileInfo f : group.files) {
            if (f != keep) {
                rest.add(f);
            }
        }
        assertEquals(newest.getAbsolutePath(), keep.path);

        DuplicateCleanTask clean = new DuplicateCleanTask(0);
        clean.groups = info.files;
        clean.filesToDelete = rest;
        clean.doInBackground(new Object[0]);

        assertFalse(old.exists());
        assertTrue(newest.exists());
        assertTrue(other.exists());
        assertTrue(clean.resultGroups.isEmpty()); // one file left is no longer a duplicate group
    }
}
