/*
 * Deletes recycle-bin entries that were put in the bin more than seven days ago. On each piece of
 * work it creates the RecycleBinSource if needed and queries the "file_recycle_bin" table through
 * the DAO's database helper for rows older than the cutoff. It collects all matching rows into a
 * list and ends the cursor block before any deletion starts. Then it asks the source to delete
 * each entry and logs the result.
 */
package clean.lib.whatsappcleaner.ui.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import clean.lib.whatsappcleaner.model.RecycledFile;

import app.util2.CollectionUtils2;

import app.database.cursor.RecycledFileCursor;

import app.database.DatabaseHelper;

import db.BaseDao;

import java.util.ArrayList;

import app.main.BaseJobService;

import app.core.Logger2;

import app.filerecycle.RecycleBinSource;

public class CleanFileRecycleBinJobIntentService extends BaseJobService {

    public static final Logger2 logger = Logger2.forClass(CleanFileRecycleBinJobIntentService.class);

    public RecycleBinSource recycleBinManager;


    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The source is built once on the first piece of work and kept in the field for later
        // calls.
        if (recycleBinManager == null) {
            recycleBinManager = new RecycleBinSource(this);
        }
        ArrayList<RecycledFile> recycledFiles = new ArrayList<>();
        BaseDao dao = recycleBinManager.dao;
        // Files that have stayed in the recycle bin for more than 7 days
        long expireTime = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase db = ((DatabaseHelper) dao.dbHelper).getReadableDatabase();
        // The comparison is strict: with the cutoff at now minus 604,800,000 ms, a row deleted
        // eight days ago is selected and one deleted six days ago is not.
        Cursor cursor = db.query("file_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(expireTime)}, null, null, null);
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(cursor)) {
            // On an empty result moveToFirst is false, so the list stays empty and the delete loop
            // never runs.
            if (recycledFileCursor.moveToFirst()) {
                do {
                    recycledFiles.add(recycledFileCursor.getRecycledFile());
                } while (recycledFileCursor.moveToNext());
            }
        }
        if (!CollectionUtils2.isNullOrEmpty(recycledFiles)) {
            for (RecycledFile rf : recycledFiles) {
                // A failed delete is only logged and does not stop the loop over the remaining
                // entries.
                boolean deleted = recycleBinManager.deleteFile(rf);
                if (deleted) {
                    logger.debug("Delete file succeed, " + rf.toString());
                } else {
                    logger.error("Delete file failed, " + rf.toString(), null);
                }
            }
        }

    }
}
