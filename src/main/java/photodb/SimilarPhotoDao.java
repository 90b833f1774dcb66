/*
 * Writes recycle-bin rows through the given SimilarPhotoDatabase, one insert per photo.
 */
package photodb;

import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseHelper;

import clean.lib.similarphoto.model.RecycledPhoto;

/**
 * Rows of photo_recycle_bin. dbHelper is the database the rows live in.
 */
public final class SimilarPhotoDao {
    public final Context appContext;
    public final DatabaseHelper dbHelper;

    public SimilarPhotoDao(Context context, SimilarPhotoDatabase database) {
        // The application context outlives any activity passed in, so keeping it does not hold on
        // to that activity.
        this.appContext = context.getApplicationContext();
        this.dbHelper = database;
    }

    /**
     * Returns the new row id, or -1 when the row could not be written.
     */
    public final long insert(RecycledPhoto photo) {
        ContentValues values = new ContentValues();
        values.put("source_path", photo.sourcePath);
        values.put("uuid", photo.uuid);
        values.put("deleted_time", photo.deletedTime);
        // uuid is UNIQUE in the table, so a second photo with the same uuid is not stored and the
        // call returns -1.
        return dbHelper.getWritableDatabase().insert("photo_recycle_bin", null, values);
    }
}
