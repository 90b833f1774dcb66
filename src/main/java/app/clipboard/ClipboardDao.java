/*
 * Data access object for the clipboard history database. The constructor makes sure a single
 * shared ClipboardDatabase exists before passing it to BaseDao, then keeps a DatabaseHelper-typed
 * reference for writes. deleteById removes one clip_content row by its _id.
 */
package app.clipboard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.BaseDao;
import app.database.DatabaseHelper;

public final class ClipboardDao extends BaseDao {

    public final DatabaseHelper dbHelper2;

    public ClipboardDao(Context context) {
        super(context, ensureDatabase(context));
        this.dbHelper2 = (DatabaseHelper) dbHelper;
    }

    // Lazily creates the shared database instance
    private static ClipboardDatabase ensureDatabase(Context context) {
        // The outer check keeps the usual path free of locking; the inner check stops two threads
        // that both saw null from each building a helper.
        if (ClipboardDatabase.instance == null) {
            synchronized (ClipboardDatabase.class) {
                if (ClipboardDatabase.instance == null) {
                    ClipboardDatabase.instance = new ClipboardDatabase(context, "clipboard_manager.db", 1);
                }
            }
        }
        return ClipboardDatabase.instance;
    }

    public boolean deleteById(long id) {
        SQLiteDatabase db = dbHelper2.getWritableDatabase();
        String[] args = {String.valueOf(id)};
        // The id is passed as a bound argument; the result is false when no row had that id, for
        // example one already deleted.
        int rowsAffected = db.delete("clip_content", "_id=?", args);
        return rowsAffected > 0;
    }
}
