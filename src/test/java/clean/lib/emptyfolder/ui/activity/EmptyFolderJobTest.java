/*
 * Runs the empty-folder cleaner from scan to result page on mounted test storage. The screen is
 * built without the `visible()` step. Its buttons stay hidden until the scan's result arrives
 * through the main looper. Cleaning starts a separate activity, whose result fragment reports how
 * many folders were removed.
 */
package clean.lib.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import taskresult.TaskResultFragment;

/** H2: empty folders from the Clean tab's jump key: scan, clean, result page. */
@RunWith(RobolectricTestRunner.class)
public class EmptyFolderJobTest {

    @Test
    public void emptyFoldersAreFoundAndCleaned() throws Exception {
        ScreenDriver.mountStorage();
        File root = Environment.getExternalStorageDirectory();
        // Old, Old/Empty and Old/Empty/Inner are all empty or hold only empty folders, giving the
        // count of 3 expected below.
        File inner = new File(root, "Old/Empty/Inner");
        inner.mkdirs();
        // A file inside Notes makes that folder non-empty, so it must be neither counted nor
        // removed.
        File kept = ScreenDriver.file("Notes/a.txt", 10);

        EmptyFolderMainActivity main = Robolectric.buildActivity(EmptyFolderMainActivity.class,
                ScreenDriver.route("empty_folder_cleaner")).create().start().postCreate(null).resume().get();
        // The scan's result reaches the screen through the main looper: no Clean button before it
        View buttons = main.findViewById(R.id.v_buttons);
        View cleanButton = main.findViewById(R.id.btn_clean);
        // Checked before waiting, so the test proves the buttons appear only after the scan
        // result, not at creation.
        assertEquals(View.GONE, buttons.getVisibility());
        ScreenDriver.waitFor(() -> main.pathAdapter.items != null && !main.pathAdapter.items.isEmpty());
        // The count view and the summary line must agree on the three nested folders.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_empty_folders_count)).getText().toString());
        assertEquals("Empty folders found: 3", ((TextView) main.findViewById(R.id.tv_empty_folders_found)).getText().toString());

        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(View.VISIBLE, cleanButton.getVisibility());
        // The found folders' list opens from the Check link
        View paths = main.findViewById(R.id.v_empty_folder_paths);
        assertEquals(View.GONE, paths.getVisibility());
        main.findViewById(R.id.tv_check).performClick();
        assertEquals(View.VISIBLE, paths.getVisibility());
        ScreenDriver.click(main, R.id.btn_clean);
        CleanEmptyFolderActivity clean = ScreenDriver.next(main);
        // Cleaning runs in the new activity; settling lets the removal and the result fragment
        // finish.
        ScreenDriver.settle(10);

        // The whole Old tree goes, its innermost folder included, while the sibling Notes folder
        // stays.
        assertFalse(new File(root, "Old").exists());
        assertTrue(kept.exists());
        TaskResultFragment result = (TaskResultFragment) clean.getSupportFragmentManager().findFragmentById(R.id.main);
        assertEquals("Empty folders cleaned: 3", result.resultMessage.getText().toString());
    }
}
