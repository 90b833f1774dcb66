/*
 * Tests the similar-photo bin on Robolectric. Photos go into the bin through the recycle helper,
 * which renames each file into the recycle bin directory under a random uuid and inserts a
 * RecycledPhoto record with its original path and deletion time. The first test checks that, after
 * an empty scan, the title bar's first menu item opens the bin for a result. The second fills the
 * bin with a recent and an eight-day-old photo and restores the recent one through the bin's list.
 * It then runs the scheduled purge job directly and checks that only the old copy is removed.
 */
package clean.lib.similarphoto.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alvavel.recycle.RecycledPhotoManager;
import app.main.RecycleBinFiles;

import com.welvelix.common.ui.view.TitleBar;

import clean.lib.common.ScreenDriver;
import clean.lib.similarphoto.model.RecycledPhoto;
import clean.lib.similarphoto.service.CleanMiviMexBinJobIntentService;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * I1: the photo recycle bin that the similar-photo clean fills: the bin screen restores a photo,
 * and the purge job that opening the bin enqueues deletes photos kept for more than seven days.
 * (The similar-photo search itself needs native graphics; recycle.SimilarPhotoFinderTest has it.)
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarPhotosJobTest {

    /** Moves a photo into the bin as the similar-photo clean does: a random name and a record. */
    private static File recycle(RecycledPhotoManager manager, File photo, long deletedTime) {
        // The uuid both names the file inside the bin and ties it to its record.
        String uuid = java.util.UUID.randomUUID().toString();
        File inBin = new File(RecycleBinFiles.getRecycleBinDir(manager.context), uuid);
        assertTrue(photo.renameTo(inBin));
        // The third value is always 0L here; the fourth is the deletion time that the purge
        // compares against now.
        manager.dbHelper.insert(new RecycledPhoto(photo.getAbsolutePath(), uuid, 0L, deletedTime));
        return inBin;
    }

    @Test
    public void binOpensFromTheTitleBarOnceTheScanHasEnded() throws Exception {
        ScreenDriver.mountStorage();
        AlvaVelMainActivity main = ScreenDriver.start(ScreenDriver.route("similar_photos"));
        // The title-bar menu is only clicked once the preparing view is gone, which is when the
        // scan has ended.
        ScreenDriver.waitFor(() -> main.preparingView.getVisibility() == View.GONE);
        // No photos on the storage: the empty view says none were found
        assertEquals("No similar photos found", ((TextView) ((ViewGroup) main.emptyView).getChildAt(0)).getText().toString());
        ((TitleBar) main.findViewById(R.id.title_bar)).menuContainer.getChildAt(0).performClick();
        // The bin's answer (request 27) redraws the results and resets their selection
        ShadowActivity.IntentForResult bin = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MiviMexBinActivity.class.getName(), bin.intent.getComponent().getClassName());
        assertEquals(27, bin.requestCode);
    }

    @Test
    public void binRestoresAPhotoAndPurgesOldOnes() throws Exception {
        ScreenDriver.mountStorage();
        Context context = RuntimeEnvironment.getApplication();
        RecycledPhotoManager manager = new RecycledPhotoManager(context);
        // Files of 500 and 700 bytes are created under DCIM/Camera, and both are moved straight
        // into the bin.
        File recent = ScreenDriver.file("DCIM/Camera/recent.jpg", 500);
        File old = ScreenDriver.file("DCIM/Camera/old.jpg", 700);
        recycle(manager, recent, System.currentTimeMillis());
        // 8 × 86,400,000 ms is eight days back, past the seven-day limit.
        File oldInBin = recycle(manager, old, System.currentTimeMillis() - 8 * 86_400_000L);

        MiviMexBinActivity bin = ScreenDriver.start(new Intent(context, MiviMexBinActivity.class));
        // Today's group comes first: one tap on its photo's check box selects it
        RecyclerView list = bin.findViewById(R.id.trv_recycled_photos);
        ScreenDriver.layOut(list);
        // Position 0 is today's group row; position 1 is its only photo.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_select).performClick();
        ScreenDriver.click(bin, R.id.btn_restore);
        ScreenDriver.settle(2);
        // The bin groups by day: today's photo goes back where it was
        assertTrue(recent.exists());
        // old was not selected, so it stays in the bin.
        assertFalse(old.exists());

        // Putting recent back with today's time gives the purge a fresh entry that must survive.
        File kept = recycle(manager, recent, System.currentTimeMillis());
        // Opening the bin scheduled the purge job
        assertEquals(CleanMiviMexBinJobIntentService.class.getName(), context.getSystemService(JobScheduler.class)
                .getPendingJob(181001).getService().getClassName());
        // Calling onHandleWork on the test thread makes the purge finish before the asserts.
        CleanMiviMexBinJobIntentService purge = Robolectric.buildService(CleanMiviMexBinJobIntentService.class).create().get();
        purge.onHandleWork(new Intent());
        assertFalse(oldInBin.exists());
        assertTrue(kept.exists());
    }
}
