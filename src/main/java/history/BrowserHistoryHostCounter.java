package history;

import android.content.Context;
import android.database.DatabaseUtils;

import app.database.DatabaseHelper;

import db.BaseDao;

/**
 * Counts the history rows left for a host.
 */
public final class BrowserHistoryHostCounter extends BaseDao {

    public BrowserHistoryHostCounter(Context context) {
        super(context, DatabaseHelperProvider.getDatabaseHelper(context));
    }

    public int countHost(String host) {
        return (int) DatabaseUtils.queryNumEntries(((DatabaseHelper) dbHelper).getReadableDatabase(),
                "browser_history", "host=?", new String[]{host == null ? "" : host});
    }
}
