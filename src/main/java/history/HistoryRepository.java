package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import db.BaseDao;

import java.net.URL;

/**
 * The browser history: one browser_history row per visited address, with its visit count and
 * last visit time; the host lets a host's icon go once none of its pages is left.
 */
public final class HistoryRepository extends BaseDao {

    public HistoryRepository(Context context) {
        super(context, DatabaseHelperProvider.getDatabaseHelper(context));
    }

    /**
     * Records a visit: a known address gets its title, count and time updated, a new one a row.
     */
    public void add(URL url, String title) {
        String address = url.toString();
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getWritableDatabase();
        long now = System.currentTimeMillis();
        try (Cursor cursor = db.query("browser_history", new String[]{"_id", "visit_count"}, "url=?",
                new String[]{address}, null, null, null, "1")) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("last_visit_time_utc", now);
            if (cursor.moveToFirst()) {
                values.put("visit_count", cursor.getInt(1) + 1);
                db.update("browser_history", values, "_id=?", new String[]{String.valueOf(cursor.getLong(0))});
            } else {
                values.put("url", address);
                values.put("host", url.getHost());
                values.put("visit_count", 1);
                db.insert("browser_history", null, values);
            }
        }
    }

    /**
     * The number of history rows left for a host.
     */
    public int countVisits(String host) {
        return (int) DatabaseUtils.queryNumEntries(((DatabaseHelper) dbHelper).getReadableDatabase(),
                "browser_history", "host=?", new String[]{host == null ? "" : host});
    }
}
