/*
 * Removes screenshot recycle-bin entries that were deleted more than a week before the job runs.
 * It reads the matching rows from the readable database into RecycleBinScreenshot objects and
 * closes the cursor. It then hands the whole list to RecycleBinManager for deletion and logs how
 * many were removed.
 */
package clean.lib.screenshotclean.service;

import app.main.BaseJobService;

import screenshots.RecycleBinManager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import java.util.ArrayList;
import java.util.List;

import app.core.Logger2;

import virusscan.db.ScanResultDao;
import app.recyclebin2.RecycleBinDao;

public class CleanScreenshotRecycleBinJobIntentService extends BaseJobService {
    public static final Logger2 LOG = new Logger2("CleanScreenshotRecycleBinJobIntentService");

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        RecycleBinManager recycleBinManager = RecycleBinManager.getInstance(this);
        ScanResultDao recycleBinDao = recycleBinManager.recycleBinDao;
        long oneWeekAgo = System.currentTimeMillis() - 604800000L; // 7 days
        List<RecycleBinScreenshot> recyclableItems = new ArrayList<>();
        SQLiteDatabase db = recycleBinDao.getDatabase().getReadableDatabase();
        Cursor cursor = null;
        try {
            // deleted_time is compared against a millisecond cutoff, so rows must store it in
            // milliseconds. Rows deleted exactly at the cutoff are kept.
            cursor = db.query(
                    "screenshot_recycle_bin",
                    null,
                    "deleted_time < ?",
                    new String[]{String.valueOf(oneWeekAgo)},
                    null, null, null);
            // An empty result skips the loop, and deleteRecycleBinItems then receives an empty
            // list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    recyclableItems.add(RecycleBinDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when converting a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        int count = recycleBinManager.deleteRecycleBinItems(recyclableItems, null);
        LOG.debug("Deleted screenshots from recycle bin, count: " + count);
    }
}
