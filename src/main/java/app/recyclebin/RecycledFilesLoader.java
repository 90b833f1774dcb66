/*
 * Reads recycle-bin rows deleted in the past seven days from the file_recycle_bin table, through
 * the presenter's fileHelper DAO. It groups them by the whole days left before expiry and returns
 * the groups ordered from 1 to 7 days left. The function's input argument is ignored.
 */
package app.recyclebin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.database.DatabaseHelper;
import app.database.cursor.RecycledFileCursor;
import app.filerecycle.RecycleBinSource;
import app.scan.model.RecycledFileGroup;
import app.util2.CollectionUtils2;

import clean.lib.whatsappcleaner.model.RecycledFile;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import db.RecycleBinDao;

import java.util.ArrayList;
import java.util.List;

import util.function.ThrowingFunction;

public final class RecycledFilesLoader implements ThrowingFunction {
    public final FileRecycleBinPresenter presenter;

    public RecycledFilesLoader(FileRecycleBinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        RecycleBinSource helper = this.presenter.fileHelper;
        long currentTimeMillis = System.currentTimeMillis();
        // Files deleted within the last 7 days, keyed by the days left before they expire
        SparseArray<List<RecycledFile>> filesByDaysLeft = new SparseArray<>();
        RecycleBinDao dao = helper.dao;
        String[] selectionArgs = new String[2];
        long queryTime = System.currentTimeMillis();
        SQLiteDatabase db = ((DatabaseHelper) dao.dbHelper).getReadableDatabase();
        // 86400000 ms is one day, so the query window is [now minus 7 days, now). Rows with a
        // future deleted_time are excluded as well.
        selectionArgs[0] = String.valueOf(queryTime - 7 * 86400000L);
        selectionArgs[1] = String.valueOf(queryTime);
        Cursor cursor = db.query("file_recycle_bin", null, "deleted_time >= ? AND deleted_time < ?", selectionArgs,
                null, null, null);
        // try-with-resources closes the cursor even if reading a row throws.
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(cursor)) {
            if (recycledFileCursor.moveToFirst()) {
                do {
                    RecycledFile file = recycledFileCursor.getRecycledFile();
                    // The count of whole elapsed days is subtracted from 7. Deleted 2.5 days ago:
                    // 2 days elapsed, so 5 left. Deleted 6.9 days ago: 1 left. A row about exactly
                    // 7 days old can reach 0, because this clock is read before queryTime; such a
                    // row is skipped.
                    int daysLeft = 7 - (int) ((currentTimeMillis - file.deletedTime) / 86400000L);
                    if (daysLeft > 0) {
                        List<RecycledFile> files = filesByDaysLeft.get(daysLeft);
                        if (files == null) {
                            files = new ArrayList<>();
                            filesByDaysLeft.put(daysLeft, files);
                        }
                        files.add(file);
                    }
                } while (recycledFileCursor.moveToNext());
            }
        }
        List<RecycledFileGroup> groups = new ArrayList<>();
        // Walking buckets 1 to 7 sorts the groups by days left and skips empty buckets. When
        // nothing matches, the result is an empty list.
        for (int daysLeft = 1; daysLeft <= 7; daysLeft++) {
            List<RecycledFile> files = filesByDaysLeft.get(daysLeft);
            if (!CollectionUtils2.isNullOrEmpty(files)) {
                groups.add(new RecycledFileGroup(daysLeft, files));
            }
        }
        return groups;
    }
}
