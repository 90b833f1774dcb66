/*
 * Works on the recycle bin through two stores kept in step: the recycled copies, found by uuid
 * through RecycleBinFiles, and their records in RecycleBinDao. deleteFile removes the copy before
 * the record, so a failed delete leaves the record in place for another try.
 */
package app.filerecycle;

import android.content.Context;

import java.io.File;

import app.core.Logger2;
import app.main.RecycleBinFiles;
import db.RecycleBinDao;
import clean.lib.whatsappcleaner.model.RecycledFile;

/**
 * The file recycle bin: recycled files lie in the bin folder under their uuid and each has a
 * record with its source path in the file_recycle_bin table.
 */
public final class RecycleBinSource {
    public static final Logger2 LOG = Logger2.forClass(RecycleBinSource.class);
    public final Context context;
    public final RecycleBinDao dao;

    public RecycleBinSource(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dao = new RecycleBinDao(this.context);
    }

    /** Whether the recycled copy of a record is still in the bin. */
    public boolean matches(RecycledFile file) {
        return RecycleBinFiles.getRecycledFile(context, file.uuid).exists();
    }

    public boolean removeRecord(RecycledFile file) {
        // True only when at least one record row was deleted.
        return dao.delete(file) > 0;
    }

    /** Deletes the recycled copy for good, then its record. */
    public boolean deleteFile(RecycledFile file) {
        File recycled = RecycleBinFiles.getRecycledFile(context, file.uuid);
        // A copy that is already gone does not count as a failure, and its record is still
        // removed.
        if (recycled.exists() && !recycled.delete()) {
            LOG.error("Fail to delete recycled file, " + recycled.getAbsolutePath(), null);
            return false;
        }
        File folder = recycled.getParentFile();
        String[] left = folder != null ? folder.list() : null;
        // An emptied subfolder is removed as well, but never the bin folder itself.
        if (left != null && left.length == 0 && !folder.equals(RecycleBinFiles.getRecycleBinDir(context))) {
            folder.delete();
        }
        return removeRecord(file);
    }
}
