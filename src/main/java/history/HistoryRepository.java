/*
 * Reads and writes the browser_history table of the shared secure-browser database. add updates or
 * inserts a row keyed on the exact address string. query returns matching rows wrapped so that
 * their column positions are found once. countVisits counts the rows left for a host.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import db.BaseDao;

import java.net.URL;

import android.text.TextUtils;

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
        // Looks up at most one row with the same address string. The try-with-resources block
        // closes the cursor after the update or insert.
        try (Cursor cursor = db.query("browser_history", new String[]{"_id", "visit_count"}, "url=?",
                new String[]{address}, null, null, null, "1")) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("last_visit_time_utc", now);
            if (cursor.moveToFirst()) {
                // Column 1 is visit_count by the projection's order; a row at 4 visits is written
                // back as 5.
                values.put("visit_count", cursor.getInt(1) + 1);
                db.update("browser_history", values, "_id=?", new String[]{String.valueOf(cursor.getLong(0))});
            } else {
                values.put("url", address);
                // host is set only on insert; URL.getHost gives an empty string, not null, for an
                // address without a host, such as a file URL.
                values.put("host", url.getHost());
                values.put("visit_count", 1);
                db.insert("browser_history", null, values);
            }
        }
    }

    /**
     * History rows whose address or title contains the text, most recent visit first; all rows
     * for an empty text.
     */
    public ActionListener query(String text) {
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getReadableDatabase();
        String[] columns = {"_id", "url", "title", "fav_icon_url", "last_visit_time_utc"};
        // Null or empty text returns every row, newest first.
        if (TextUtils.isEmpty(text)) {
            return new ActionListener(db.query("browser_history", columns, null, null, null, null, "last_visit_time_utc DESC"));
        }
        // The text is passed as a bound argument, but % and _ inside it still act as LIKE
        // wildcards; for example "a_c" also matches "abc".
        String like = "%" + text + "%";
        return new ActionListener(db.query("browser_history", columns, "url LIKE ? OR title LIKE ?",
                new String[]{like, like}, null, null, "last_visit_time_utc DESC"));
    }

    /**
     * The number of history rows left for a host.
     */
    public int countVisits(String host) {
        // A null host is counted as the empty string, so it matches rows stored with an empty
        // host; rows whose host column is NULL never match host=?.
        return (int) DatabaseUtils.queryNumEntries(((DatabaseHelper) dbHelper).getReadableDatabase(),
                "browser_history", "host=?", new String[]{host == null ? "" : host});
    }
}
