/*
 * Background job that trims the browser's visit history and its cached favicons. With the
 * clear_all extra set, it deletes every history row and both favicon folders. Otherwise it clears
 * only the temporary favicon folder, deletes rows last visited more than sixty days ago, and then
 * keeps only the newest 2000 rows. Rows pruned one by one go through deleteHistoryRows, which also
 * removes a host's favicon once no visits to that host remain.
 */
package clean.lib.securebrowser.service;

import app.util.FileUtils;

import app.database.DatabaseHelper;

import history.DatabaseHelperProvider;
import history.HistoryRepository;

import app.text.StringBuilderFactory;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import app.browser.FavIconCache;
import app.browser.BrowserUtils;
import app.core.Logger2;
import app.main.LogMessages;

import java.io.File;

public class ClearWebBrowserHistoriesService extends ThinkJobIntentService {

    public static final Logger2 logger2 = Logger2.forClass(ClearWebBrowserHistoriesService.class);

    @Override
    public final void onHandleWork(@NonNull Intent intent) {

        // A missing extra counts as false, so a plain intent takes the pruning path.
        boolean clearAll = intent.getBooleanExtra("clear_all", false);

        if (clearAll) {

            SQLiteOpenHelper dbHelper = DatabaseHelperProvider.getDatabaseHelper(this);
            getApplicationContext();
            // A null where clause deletes all rows, and the call returns how many were removed.
            int rows = dbHelper.getWritableDatabase().delete("browser_history", null, null);

            logger2.info("Browsing history cleared, rows: " + rows);

            logger2.info("Clear all fav icons");
            FavIconCache.getInstance();
            FileUtils.deleteRecursively(new File(BrowserUtils.getFaviconDir()));

            FavIconCache.getInstance();
            FileUtils.deleteRecursively(new File(BrowserUtils.getFaviconTempDir()));

        } else {

            FavIconCache.getInstance();
            FileUtils.deleteRecursively(new File(BrowserUtils.getFaviconTempDir()));

            SQLiteOpenHelper dbHelper = DatabaseHelperProvider.getDatabaseHelper(this);

            getApplicationContext();

            // 60 days
            long timeThreshold = System.currentTimeMillis() - 5184000000L;
            Cursor cursor = null;
            try {
                // Only rows strictly older than the cutoff are selected; the cutoff is bound as a
                // string argument.
                cursor = dbHelper.getReadableDatabase().query("browser_history", new String[]{"_id", "host"},
                        "last_visit_time_utc < ?", new String[]{String.valueOf(timeThreshold)}, null, null,
                        "last_visit_time_utc DESC");

                if (cursor != null) {

                    logger2.info("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + cursor.getCount());
                    deleteHistoryRows(cursor);
                }
            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }

            cursor = null;
            try {

                // Newest first with a limit of 2000, so the last row of this cursor is the 2000th
                // newest visit, or the oldest one when the table holds fewer.
                cursor = dbHelper.getReadableDatabase().query("browser_history", new String[]{"last_visit_time_utc"},
                        null, null, null, null, "last_visit_time_utc DESC", String.valueOf(2000L));

                // moveToLast fails on an empty table, which skips the trim.
                if (cursor != null && cursor.moveToLast()) {
                    int rowIndex = cursor.getColumnIndex("last_visit_time_utc");
                    long rowValue = cursor.getLong(rowIndex);

                    logger2.info("Delete browser histories too many, keptRows: 2000, timeThreshold: " + rowValue);

                    Cursor remainingCursor = null;
                    try {
                        // Deletes rows older than that boundary visit. With 2500 rows at distinct
                        // times, the 500 below the 2000th are removed. With fewer than 2000 rows,
                        // nothing is older than the last one. Rows that share the boundary time
                        // all stay, so more than 2000 can remain.
                        remainingCursor = dbHelper.getReadableDatabase().query("browser_history",
                                new String[]{"_id", "host"}, "last_visit_time_utc < ?",
                                new String[]{String.valueOf(rowValue)}, null, null, "last_visit_time_utc DESC");

                        if (remainingCursor != null) {
                            logger2.info("Delete browser histories too early, timeThreshold: " + rowValue
                                    + ", rows: " + remainingCursor.getCount());

                            deleteHistoryRows(remainingCursor);
                        }

                    } finally {

                        if (remainingCursor != null) {
                            remainingCursor.close();
                        }
                    }
                }

            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }

        }

    }

    /**
     * Walks the cursor, which must carry _id and host columns, deleting each row by id and then
     * counting the visits left for its host. The host's favicon file goes only when that count is
     * zero or below. Deleting before counting keeps the row being removed out of the count. An
     * empty cursor does nothing.
     */
    public final void deleteHistoryRows(@NonNull Cursor cursor) {

        HistoryRepository historyHostCounter = new HistoryRepository(this);


        if (cursor.moveToFirst()) {

            int idColumnIndex = cursor.getColumnIndex("_id");
            int hostColumnIndex = cursor.getColumnIndex("host");


            do {

                long id = cursor.getLong(idColumnIndex);
                String host = cursor.getString(hostColumnIndex);
                SQLiteDatabase writableDatabase = ((DatabaseHelper) historyHostCounter.dbHelper).getWritableDatabase();
                writableDatabase.delete("browser_history", "_id=?", new String[]{String.valueOf(id)});
                int hostRows = historyHostCounter.countVisits(host);

                if (hostRows <= 0) {
                    String message = LogMessages.concatStrings("Delete fav icon, urlHost: ", host);
                    logger2.debug(message);

                    FavIconCache.getInstance();
                    File file = FavIconCache.getFaviconFile(host);
                    // A missing file is skipped, and a failed delete is logged rather than thrown,
                    // so the loop goes on to the next row.
                    if (file != null && file.exists() && !file.delete()) {
                        String error = StringBuilderFactory.appendAbsolutePath(file,
                                new StringBuilder("Fail to delete fav icon file, path: "));
                        FavIconCache.logger.error(error, null);
                    }
                }

            } while (cursor.moveToNext());

        }
    }


}
