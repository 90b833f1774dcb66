/*
 * Runs a full ScanTask over four files written to storage. It checks the groups returned, one per
 * category in order, as well as the default selection and the progress of each category.
 */
package app.patterns;

import static org.junit.Assert.assertEquals;

import app.backup.model.ItemGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G1: a scan lists the junk on the storage by category, with sizes, and selects it all. */
@RunWith(RobolectricTestRunner.class)
public class ScanTaskTest {

    @Test
    public void scanGroupsJunkByCategory() throws Exception {
        PatternStore.instance = null;
        PatternStoreTest.write(android.os.Environment.getExternalStorageDirectory(), "Download/a.log", 111);
        PatternStoreTest.write(android.os.Environment.getExternalStorageDirectory(), "Download/old.apk", 200);
        PatternStoreTest.write(android.os.Environment.getExternalStorageDirectory(), "ExampleGallery/x.tmp", 50);
        PatternStoreTest.write(android.os.Environment.getExternalStorageDirectory(), ".ads/b.png", 30);
        ScanTask task = new ScanTask(RuntimeEnvironment.getApplication());

        List<ItemGroup> groups = task.scan(false);

        // Each row pairs a category with its expected bytes, read from the group's depth and
        // cursor fields; {2, 200} is the APK.
        long[][] expected = {{1, 111}, {2, 200}, {3, 50}, {4, 30}};
        assertEquals(expected.length, groups.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], groups.get(i).depth);
            assertEquals(expected[i][1], groups.get(i).cursor);
        }
        assertEquals(4, ScanTask.defaultSelection(groups).size());
        // Every category reports itself finished to the progress poll
        for (int id = 0; id < 5; id++) {
            assertEquals(2, task.subTask.progress.get(id).count);
        }
    }
}
