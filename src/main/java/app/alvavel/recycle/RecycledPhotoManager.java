/*
 * Removes a photo from the recycle bin in two steps: first the stored file in the recycle bin
 * folder, named by the photo's uuid, then the matching row in the photo_recycle_bin table. The
 * constructor creates the shared SimilarPhotoDatabase instance once, under double-checked locking,
 * and wraps it in a SimilarPhotoDao. deleteDbRecord takes its writable database from that DAO's
 * helper. The row is removed only after the file step succeeds.
 */
package app.alvavel.recycle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.Logger2;
import app.database.DatabaseHelper;
import app.main.RecycleBinFiles;

import clean.lib.similarphoto.model.RecycledPhoto;

import photodb.SimilarPhotoDao;
import photodb.SimilarPhotoDatabase;

import java.io.File;

public final class RecycledPhotoManager {
    
    public static final Logger2 LOG = Logger2.forClass(RecycledPhotoManager.class);

    public final Context context;
    public final SimilarPhotoDao dbHelper;

    public RecycledPhotoManager(Context context) {
        // The application context is kept rather than the caller's, so the manager does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        
        SimilarPhotoDatabase instance;
        if (SimilarPhotoDatabase.instance == null) {
            synchronized (SimilarPhotoDatabase.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                if (SimilarPhotoDatabase.instance == null) {
                    Context appContext = this.context;
                    SimilarPhotoDatabase.instance = new SimilarPhotoDatabase(appContext, "similar_photo.db", 1);
                }
            }
        }
        instance = SimilarPhotoDatabase.instance;
        this.dbHelper = new SimilarPhotoDao(this.context, instance);
    }

    public final boolean deleteRecycledPhoto(RecycledPhoto photo) {
        boolean b;
        String uuid = photo.uuid;
        // The recycled copy is stored under the photo's uuid in the recycle bin folder.
        File recycledFile = new File(RecycleBinFiles.getRecycleBinDir(this.context), uuid);
        if (recycledFile.exists()) {
            if (recycledFile.delete()) {
                LOG.debug("Recycled photo file delete succeed");
                b = true;
            } else {
                LOG.error("Recycled photo file delete failed", null);
                b = false;
            }
        } else {
            b = true;
        }
        // A missing file counts as already deleted, so the row is still removed. If the file
        // exists but cannot be deleted, the && short-circuits and the row is kept, so the record
        // still points at the file.
        return b && deleteDbRecord(photo);
    }

    public final boolean deleteDbRecord(RecycledPhoto photo) {
        SQLiteDatabase db = ((DatabaseHelper) dbHelper.dbHelper).getWritableDatabase();
        String[] delWhereArgs = new String[]{String.valueOf(photo.id)};
        boolean deleted;
        // Matches on the primary key id, not the uuid. The result is true only if at least one row
        // was removed, so an id that is already gone returns false.
        deleted = db.delete("photo_recycle_bin", "_id = ?", delWhereArgs) > 0;
        if (deleted) {
            LOG.debug("Recycled photo record delete from db succeed");
        } else {
            // The uuid and source path are logged because the id alone does not say which photo
            // failed.
            Logger2 logger = LOG;
            StringBuilder sb = new StringBuilder();
            sb.append("Recycled photo record delete from db failed, uuid: ");
            sb.append(photo.uuid);
            sb.append(", sourcePath: ");
            sb.append(photo.sourcePath);
            logger.error(sb.toString(), null);
        }
        return deleted;
    }
}
