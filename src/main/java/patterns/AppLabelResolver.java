/*
 * Answers one query per call against the database behind its HexUtils member, reading app_name
 * from the row whose package_name matches.
 */
package patterns;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.Logger2;
import db.HexUtils;
import app.database.DatabaseHelper;

/**
 * Looks up the name of an app by its package in the package-to-name table, which keeps the names
 * of apps after they are removed.
 */
public final class AppLabelResolver {
    public static final Logger2 LOG = Logger2.forClass(AppLabelResolver.class);

    public final HexUtils appNameDao;

    public AppLabelResolver(Context context) {
        appNameDao = new HexUtils(context);
    }

    /**
     * Returns the first matching name, or null when no row matches or the query throws a
     * RuntimeException, which is logged. Try-with-resources closes the cursor on every path.
     */
    public String resolveLabel(String packageName) {
        try {
            // The cast expects dbHelper to be a DatabaseHelper; any other type throws a
            // ClassCastException, which the catch below takes like any query failure.
            SQLiteDatabase db = ((DatabaseHelper) appNameDao.dbHelper).getReadableDatabase();
            try (Cursor cursor = db.query("package_to_name", new String[]{"app_name"},
                    "package_name = ?", new String[]{packageName}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        } catch (RuntimeException e) {
            LOG.error(null, e);
        }
        return null;
    }
}
