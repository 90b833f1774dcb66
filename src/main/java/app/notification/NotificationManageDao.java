package app.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.Logger2;
import app.database.DatabaseHelper;

import db.BaseDao;

/**
 * Reads stored notifications from the shared notification_clean database.
 */
public final class NotificationManageDao extends BaseDao {
    public static final Logger2 LOG = Logger2.forClass(NotificationManageDao.class);

    public NotificationManageDao(Context context) {
        // Uses the process-wide database singleton, so every DAO shares one helper.
        super(context, TelsaRaDatabase.getInstance(context));
    }

    /**
     * Returns every column of at most 500 rows, newest time first; the caller owns the returned
     * cursor and must close it.
     */
    public final Cursor queryNotifications() {
        SQLiteDatabase db = ((DatabaseHelper) dbHelper).getReadableDatabase();
        String[] columns = null;
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "time DESC";
        // Rows past the 500 newest are not returned.
        String limit = "500";
        return db.query("notification_manage", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}
