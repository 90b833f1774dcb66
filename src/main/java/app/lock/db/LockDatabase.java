/*
 * Queries and updates locked_app through the DatabaseHelper passed to BaseDao, cast back from the
 * base class's dbHelper field. Reads use the readable database and writes use the writable one,
 * and the caller owns the returned cursor and must close it.
 */
package app.lock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.core.Logger2;
import app.database.DatabaseHelper;
import app.lock.model.AppItem;
import db.BaseDao;

/**
 * Reads and writes the locked_app table.
 */
public final class LockDatabase extends BaseDao {

    public static final Logger2 logger = Logger2.forClass(LockDatabase.class);

    public LockDatabase(Context context, DatabaseHelper helper) {
        super(context, helper);
    }

    /**
     * Every locked app, oldest lock first, with the _id, package_name and disguise_lock columns.
     */
    public Cursor queryLockedApps() {
        return ((DatabaseHelper) dbHelper).getReadableDatabase()
                .query("locked_app", null, null, null, null, null, "_id");
    }

    /**
     * Stores the item's disguise flag on its package's row.
     * @return the number of rows changed, 0 when the package is not locked
     */
    public int updateLockedApp(AppItem item) {
        ContentValues values = new ContentValues();
        // Only disguise_lock changes. The package name is the match key and is passed as a bound
        // argument, not spliced into the where clause.
        values.put("disguise_lock", item.selected ? 1 : 0);
        return ((DatabaseHelper) dbHelper).getWritableDatabase()
                .update("locked_app", values, "package_name = ?", new String[]{item.packageName});
    }
}
