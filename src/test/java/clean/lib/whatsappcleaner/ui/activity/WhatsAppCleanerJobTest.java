/*
 * Runs the WhatsApp cleaner through ScreenDriver from the "whatsapp_cleaner" route. Three files
 * are made under WhatsApp, and the two junk files are cleaned into the file recycle bin. One of
 * them is then aged past a week and purged by the bin's cleanup job service, and the other is
 * restored. The bin's SQLite table file_recycle_bin is read and edited directly through
 * binDatabase, and emptied after each test because it outlives the application. The steps depend
 * on order: the purge relies on the age written through SQL, and the restore relies on the row the
 * purge leaves.
 */
package clean.lib.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.main.RecycleBinFiles;
import app.recyclebin.ui.AppTrafficInfo;

import app.recyclebin.ui.WhatsAppJunkAdapter;

import app.util.StringUtils;

import clean.lib.common.ScreenDriver;

import com.welvelix.common.ui.view.TitleBar;

import clean.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import db.RecycleBinDao;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * I3: the WhatsApp cleaner from the Clean tab's jump key: the junk category is scanned and cleaned into
 * the file recycle bin, purged from it after a week and restored from it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerJobTest {

    @Test
    public void junkCategoryIsCleaned() throws Exception {
        ScreenDriver.mountStorage();
        // The .trash and Backups files are the junk, at 100 and 50 bytes. The 1,000-byte image is
        // media and must survive the clean, and together the three give the 100 + 50 + 1000 total
        // checked below.
        File trash = ScreenDriver.file("WhatsApp/.trash/a.tmp", 100);
        File backup = ScreenDriver.file("WhatsApp/Backups/wallpaper.bkup", 50);
        File image = ScreenDriver.file("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 1000);

        WhatsAppCleanerMainActivity main = ScreenDriver.start(ScreenDriver.route("whatsapp_cleaner"));
        // The scan fills the adapter asynchronously, so the test waits until junk items are
        // present.
        ScreenDriver.waitFor(() -> main.junkAdapter.items != null && !main.junkAdapter.items.isEmpty());
        // 1,150 bytes: number and unit are shown apart, in the device's number format
        assertEquals(StringUtils.formatSize(1, 1150), main.totalSizeText.getText() + " " + main.sizeUnitText.getText());

        // The junk row's clean button opens the junk list
        RecyclerView list = main.junkRecyclerView;
        // Laying out the list binds a view holder for each adapter position, which
        // findViewHolderForAdapterPosition needs.
        layOut(list);
        AppTrafficInfo.JunkFilesViewHolder junkRow = null;
        // Walks every position and keeps the last junk holder found. If none is bound, junkRow
        // stays null and the click below throws.
        for (int i = 0; i < main.junkAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof AppTrafficInfo.JunkFilesViewHolder) {
                junkRow = (AppTrafficInfo.JunkFilesViewHolder) holder;
            }
        }
        junkRow.cleanButton.performClick();
        WhatsAppCleanerJunkMessageActivity junk = ScreenDriver.next(main);
        ScreenDriver.waitFor(() -> junk.listAdapter != null);
        // Check every group of the list, as its header check boxes do
        for (int i = junk.listAdapter.getItemCount() - 1; i >= 0; i--) {
            WhatsAppJunkAdapter.setGroupChecked(junk.listAdapter, i, true);
        }
        // Only the two junk files are selected: 100 + 50 = 150 bytes, which the clean button's
        // label also shows.
        assertEquals(150, junk.listAdapter.selectedSize);
        assertEquals("Clean 150 B", ((TextView) junk.findViewById(R.id.btn_clean)).getText().toString());
        // Clean asks for confirmation first. The positive button accepts it, and settle(6) gives
        // the deletion time to finish.
        ScreenDriver.click(junk, R.id.btn_clean);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenDriver.settle(6);

        assertFalse(trash.exists());
        assertFalse(backup.exists());
        assertTrue(image.exists());
        // Both went to the file recycle bin, which the title bar's bin button opens
        SQLiteDatabase db = binDatabase();
        // Each cleaned file gets its own row in the bin's table.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "file_recycle_bin"));
        // One kept for eight days is purged by the job that opening the bin schedules
        String[] backupPath = {"%/wallpaper.bkup"};
        // The deleted time is set eight days back: 8 × 86,400,000 ms = 691,200,000 ms before now.
        // The LIKE pattern matches any source path ending in /wallpaper.bkup.
        db.execSQL("UPDATE file_recycle_bin SET deleted_time = ? WHERE source_path LIKE ?",
                new Object[] {System.currentTimeMillis() - 8 * 86_400_000L, backupPath[0]});
        // The copy kept in the bin is found through the row's uuid. Checking that it exists first
        // makes its later absence show the purge removed it.
        File backupCopy = RecycleBinFiles.getRecycledFile(main,
                DatabaseUtils.stringForQuery(db, "SELECT uuid FROM file_recycle_bin WHERE source_path LIKE ?", backupPath));
        assertTrue(backupCopy.exists());
        FileRecycleBinActivity bin = openBin(main);
        // Opening the bin must have scheduled a pending job with id 181003 that runs the cleanup
        // service.
        JobInfo job = main.getSystemService(JobScheduler.class).getPendingJob(181003);
        assertEquals(CleanFileRecycleBinJobIntentService.class.getName(), job.getService().getClassName());
        // The job is not waited on. Instead the service is built and its onHandleWork is called
        // directly with an empty intent.
        Robolectric.buildService(CleanFileRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());
        assertFalse(backupCopy.exists());
        // Only the aged row is purged. The trash file's row, deleted just now, is kept.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "file_recycle_bin"));

        // Opened again, the bin restores the other: one tap on its check box and restoring puts it back
        bin = openBin(main);
        layOut(bin.findViewById(R.id.trv_recycled_photos));
        ((RecyclerView) bin.findViewById(R.id.trv_recycled_photos)).getChildAt(1).findViewById(R.id.cb_select).performClick();
        // Restore must return the trash file to its path. The purged backup stays gone, and the
        // table ends empty.
        ScreenDriver.click(bin, R.id.btn_restore);
        assertTrue(trash.exists());
        assertFalse(backup.exists());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "file_recycle_bin"));
    }

    private static FileRecycleBinActivity openBin(WhatsAppCleanerMainActivity main) throws Exception {
        ((TitleBar) main.findViewById(R.id.title_bar)).menuContainer.getChildAt(0).performClick();
        return ScreenDriver.next(main);
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static SQLiteDatabase binDatabase() {
        // The dao's helper is cast to DatabaseHelper to get a writable handle on the database the
        // app itself uses.
        return ((DatabaseHelper) new RecycleBinDao(RuntimeEnvironment.getApplication()).dbHelper).getWritableDatabase();
    }

    /** The bin's database outlives the test's application: later tests start from an empty bin. */
    @After
    public void emptyBin() {
        binDatabase().delete("file_recycle_bin", null, null);
    }
}
