/*
 * Background job that purges recycle-bin photos older than seven days. It lazily creates a
 * RecycledPhotoManager and reads the expired rows from the photo_recycle_bin table through that
 * manager's database helper. It turns each row into a RecycledPhoto, then asks the manager to
 * delete each one, logging success or failure per photo.
 */
package clean.lib.similarphoto.service;

import app.main.BaseJobService;

import app.alvavel.recycle.RecycledPhotoManager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import clean.lib.similarphoto.model.RecycledPhoto;

import photodb.SimilarPhotoDao;

import app.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.Logger2;

import app.util2.CollectionUtils2;

public class CleanMiviMexBinJobIntentService extends BaseJobService {
    public static final Logger2 logger3 = Logger2.forClass(CleanMiviMexBinJobIntentService.class);

    public RecycledPhotoManager recycleBinManager;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The manager is created on first use and kept in the field, so later work on the same
        // service instance reuses it.
        if (recycleBinManager == null) {
            recycleBinManager = new RecycledPhotoManager(this);
        }
        List<RecycledPhoto> expiredRecycledPhotos = new ArrayList<>();
        SimilarPhotoDao dao = recycleBinManager.dbHelper;
        // Photos that were moved to the recycle bin more than 7 days ago
        long expireTime = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase db = ((DatabaseHelper) dao.dbHelper).getReadableDatabase();
        // deleted_time is compared as a millisecond timestamp: with now at 1,000,000,000,000 the
        // cutoff is 1,000,000,000,000 − 604,800,000 = 999,395,200,000, so only rows deleted before
        // that are returned.
        try (Cursor cursor = db.query("photo_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(expireTime)}, null, null, null)) {
            int sourcePathIndex = cursor.getColumnIndex("source_path");
            int uuidIndex = cursor.getColumnIndex("uuid");
            int deletedTimeIndex = cursor.getColumnIndex("deleted_time");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // A missing _id column ends the job with an exception, while the other three
                    // column indexes are not checked in this way.
                    int idIndex = cursor.getColumnIndex("_id");
                    if (idIndex < 0) {
                        throw new IllegalArgumentException("No Column:_id");
                    }
                    long id = cursor.getLong(idIndex);
                    String sourcePath = cursor.getString(sourcePathIndex);
                    String uuid = cursor.getString(uuidIndex);
                    long deletedTime = cursor.getLong(deletedTimeIndex);
                    expiredRecycledPhotos.add(new RecycledPhoto(sourcePath, uuid, id, deletedTime));
                } while (cursor.moveToNext());
            }
        }
        // Photos are deleted one at a time, so when one fails it is logged and the loop goes on to
        // the next.
        if (!CollectionUtils2.isNullOrEmpty(expiredRecycledPhotos)) {
            for (RecycledPhoto photo : expiredRecycledPhotos) {
                if (recycleBinManager.deleteRecycledPhoto(photo)) {
                    logger3.debug("Delete photo succeed, " + photo.toString());
                } else {
                    logger3.error("Delete photo failed, " + photo.toString(), null);
                }
            }
        }
    }
}
