/*
 * Maps rows of the screenshot_recycle_bin table to RecycleBinScreenshot objects and deletes rows
 * by id through the database handed to the superclass.
 */
package app.recyclebin2;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.WorkerThread;

import app.core.Logger2;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import virusscan.db.ScanResultDao;

public final class RecycleBinDao extends ScanResultDao {

    static {
        Logger2.forClass(RecycleBinDao.class);
    }

    public RecycleBinDao(Context context, RecycleBinDatabase db) { super(context, db); }

    /**
     * The cursor must already sit on a row and expose all eight columns, since getColumnIndex
     * returns -1 for a missing name.
     */
    public static RecycleBinScreenshot fromCursor(Cursor cursor) {
        int id = cursor.getColumnIndex("_id");
        int source_path = cursor.getColumnIndex("source_path");
        int uuid = cursor.getColumnIndex("uuid");
        int delete_time = cursor.getColumnIndex("deleted_time");
        int width = cursor.getColumnIndex("width");
        int height = cursor.getColumnIndex("height");
        int fileSize = cursor.getColumnIndex("size");
        int fileMtime = cursor.getColumnIndex("date_taken");

        long mId = cursor.getLong(id);
        String mSourcePath = cursor.getString(source_path);
        String mUUID = cursor.getString(uuid);
        long mDeleteTime = cursor.getLong(delete_time);
        int mWidth = cursor.getInt(width);
        int mHeight = cursor.getInt(height);
        long mSize = cursor.getLong(fileSize);
        long mDateTaken = cursor.getLong(fileMtime);

        // Argument order is width, source path, uuid, height, id, deleted time, size, date taken,
        // unlike the column order read above.
        RecycleBinScreenshot instance = new RecycleBinScreenshot(mWidth, mSourcePath, mUUID, mHeight, mId,
                mDeleteTime, mSize, mDateTaken);
        return instance;
    }

    /**
     * Writes through the writable database, so it belongs off the main thread; returns false when
     * no row has that id, for example after an earlier delete.
     */
    @WorkerThread
    public final boolean deleteScreenshot(RecycleBinScreenshot screenshot) {
        return getDatabase().getWritableDatabase().delete("screenshot_recycle_bin", "_id = ?"
                , new String[] { String.valueOf(screenshot.id) }) > 0;
    }
}
