/*
 * Exercises the screenshot clean on Robolectric, from the screenshot list through the bin and its
 * purge job. screenshot writes fake files under the public Pictures and DCIM folders, and the list
 * is opened through the app's route and driven by clicks on its grid, viewer and clean dialog. The
 * bin is then driven through its selectionCallbacks to restore and permanently delete entries.
 * Finally its database rows are backdated so the purge job, scheduled when the bin opens, removes
 * them. freshBin resets the process-wide manager and database before every test, since the bin
 * activity and the job both reach them.
 */
package clean.lib.screenshotclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.main.RecycleBinFiles;
import app.recyclebin2.RecycleBinDatabase;

import clean.lib.common.ScreenDriver;
import clean.lib.screenshotclean.model.RecycleBinScreenshot;
import clean.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import screenshot.recyclebin.ScreenshotSectionAdapter;
import screenshots.RecycleBinManager;

/** I2: screenshots from the Clean tab's jump key are moved to the screenshot bin, then restored, deleted and purged from it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotCleanJobTest {

    /**
     * Writes 1000 zero bytes to folder/Screenshots under the public storage directory, creating
     * the parent folders first. That size is what the byte-summary test expects to read back as
     * "1000 B". Callers mount storage with ScreenDriver.mountStorage before calling this.
     */
    private static File screenshot(String folder, String name) throws Exception {
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(folder), "Screenshots"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        return file;
    }

    /** The bin's row of this screenshot, as the bin lists it. */
    private static int row(ScreenshotRecycleBinActivity bin, File file) {
        // Matches each entry's sourcePath against the file's path, so the result does not depend
        // on the bin's order. A row read before a restore or delete can be stale afterwards, so
        // callers look it up again after each change.
        for (int i = 0; i < bin.selectionCallbacks.getCount(); i++) {
            if (((RecycleBinScreenshot) bin.selectionCallbacks.getPhoto(i)).sourcePath.equals(file.getPath())) {
                return i;
            }
        }
        // Throwing instead of returning -1 makes a missing entry fail here, not later inside
        // setSelected or getPhoto.
        throw new AssertionError(file + " is not in the bin");
    }

    /**
     * Each call builds a new bin activity with the application as context. Starting one is what
     * schedules the purge job that the last part of the second test looks up.
     */
    private static ScreenshotRecycleBinActivity openBin() throws Exception {
        return ScreenDriver.start(new Intent(RuntimeEnvironment.getApplication(), ScreenshotRecycleBinActivity.class));
    }

    /** The bin's manager and database are process-wide: each test starts with its own application's. */
    @Before
    public void freshBin() {
        RecycleBinManager.instance = null;
        RecycleBinDatabase.instance = null;
    }

    @Test
    public void aScreenshotSelectedInTheViewerIsSelectedAndCounted() throws Exception {
        ScreenDriver.mountStorage();
        screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_1.png");
        screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_2.png");

        ScreenshotMainActivity main = ScreenDriver.start(ScreenDriver.route("screenshot_clean"));
        // The list fills after the activity starts, so the grid is only touched once the adapter
        // exists and holds both screenshots' sections.
        ScreenDriver.waitFor(() -> main.adapter != null && main.adapter.sections.size() == 2);
        RecyclerView grid = main.findViewById(R.id.rv_screenshots);
        // Without a layout pass the RecyclerView has no bound children, and
        // findViewHolderForAdapterPosition would find nothing.
        ScreenDriver.layOut(grid);
        // Position 2 is the first screenshot, under the summary header at 0 and the day's row at
        // 1. Clicking it opens the viewer fragment.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lets the fragment transaction run so the viewer can be found by its tag.
        ScreenDriver.settle(1);
        View viewer = main.getSupportFragmentManager().findFragmentByTag("PhotoViewFragment").getView();
        // Selecting in the viewer must reach both the main adapter's selection and the viewer's
        // own counter text, which the two asserts check.
        viewer.findViewById(R.id.v_select).performClick();
        assertEquals(1, main.adapter.collectSelected().size());
        assertEquals("1 selected", ((TextView) viewer.findViewById(R.id.tv_select)).getText().toString());
    }

    @Test
    public void screenshotsGoToTheBinAndAreRestoredDeletedAndPurged() throws Exception {
        ScreenDriver.mountStorage();
        File shot = screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_1.png");
        // The file in DCIM shows that screenshots outside Pictures are cleaned too.
        File camera = screenshot(Environment.DIRECTORY_DCIM, "Screenshot_2.jpg");
        // old stays in the bin through restore and delete and is the single row the purge must
        // remove at the end.
        File old = screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_3.png");

        ScreenshotMainActivity main = ScreenDriver.start(ScreenDriver.route("screenshot_clean"));
        ScreenDriver.waitFor(() -> main.adapter != null && main.adapter.sections.size() == 3);
        // A tap on the second screenshot (under the summary and the day's row) opens it in the viewer
        RecyclerView grid = main.findViewById(R.id.rv_screenshots);
        ScreenDriver.layOut(grid);
        // Position 3 is the second screenshot, so the viewer must open at index 1.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        ScreenDriver.settle(1);
        assertEquals(1, main.getSupportFragmentManager().findFragmentByTag("PhotoViewFragment").getArguments().getInt("photo_view://current_photo_index"));
        // Selects all three screenshots. The clean button then asks for confirmation, which the
        // latest dialog's positive button gives.
        ScreenDriver.click(main, R.id.v_select_all_area);
        ScreenDriver.click(main, R.id.btn_clean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the move into the bin time to finish before the files and the list are checked.
        ScreenDriver.settle(6);
        assertFalse(shot.exists());
        assertFalse(camera.exists());
        // The cleaned screenshots leave the list
        assertEquals(0, main.adapter.sections.size());

        // All three are listed in the bin; a restored one goes back and leaves the list
        ScreenshotRecycleBinActivity bin = openBin();
        assertEquals(3, bin.selectionCallbacks.getCount());
        // Selection goes through selectionCallbacks rather than the bin's views. Restore moves the
        // file back to its sourcePath and drops the entry, leaving camera and old.
        bin.selectionCallbacks.setSelected(row(bin, shot), true);
        ScreenDriver.click(bin, R.id.btn_restore);
        assertTrue(shot.exists());
        assertEquals(2, bin.selectionCallbacks.getCount());

        // Deleting one for good removes its kept copy
        RecycleBinScreenshot deleted = (RecycleBinScreenshot) bin.selectionCallbacks.getPhoto(row(bin, camera));
        // The kept copy is named by the entry's uuid in the shared recycle bin directory. Its
        // existence shows the file was moved there, not only recorded.
        File keptCopy = new File(RecycleBinFiles.getRecycleBinDir(bin), deleted.uuid);
        assertTrue(keptCopy.exists());
        bin.selectionCallbacks.setSelected(row(bin, camera), true);
        ScreenDriver.click(bin, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(6);
        assertFalse(keptCopy.exists());
        assertFalse(camera.exists());
        assertEquals(1, bin.selectionCallbacks.getCount());

        // A screenshot kept for eight days is purged by the job that opening the bin schedules
        SQLiteDatabase db = RecycleBinManager.getInstance(bin).recycleBinDao.getDatabase().getWritableDatabase();
        // 8 × 86,400,000 ms is eight days. At this point only old's row remains, so this is the
        // one entry aged past the limit.
        db.execSQL("UPDATE screenshot_recycle_bin SET deleted_time = ?", new Object[] {System.currentTimeMillis() - 8 * 86_400_000L});
        File oldCopy = new File(RecycleBinFiles.getRecycleBinDir(bin), ((RecycleBinScreenshot) bin.selectionCallbacks.getPhoto(0)).uuid);
        assertTrue(oldCopy.exists());
        // The second opening is only needed to schedule the job; the returned activity is not
        // used.
        openBin();
        // The job is looked up by the id the bin schedules it under, and its service must be the
        // purge service.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(181002);
        assertEquals(CleanScreenshotRecycleBinJobIntentService.class.getName(), job.getService().getClassName());
        // Runs the job's work directly on the test thread rather than through JobScheduler, so the
        // purge has finished when the row count and file are checked.
        Robolectric.buildService(CleanScreenshotRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "screenshot_recycle_bin"));
        assertFalse(oldCopy.exists());
    }

    @Test
    public void aScreenshotUnderOneKilobyteIsSummedInBytes() throws Exception {
        ScreenDriver.mountStorage();
        screenshot(Environment.DIRECTORY_PICTURES, "Screenshot_1.png");
        ScreenshotMainActivity main = ScreenDriver.start(ScreenDriver.route("screenshot_clean"));
        ScreenDriver.waitFor(() -> main.adapter != null && main.adapter.sections.size() == 1);
        RecyclerView grid = main.findViewById(R.id.rv_screenshots);
        ScreenDriver.layOut(grid);
        // Position 0 is the summary header. It shows the size and the unit in separate views,
        // joined here with a space.
        ScreenshotSectionAdapter.HeaderViewHolder summary =
                (ScreenshotSectionAdapter.HeaderViewHolder) grid.findViewHolderForAdapterPosition(0);
        // 1000 bytes are not 1000 KB
        assertEquals("1000 B", summary.sizeView.getText() + " " + summary.unitView.getText());
    }
}
