/*
 * Data access for the package_to_name table. The constructor obtains the shared version-1
 * "common.db" helper. The two methods add a row or rename the app for an existing package. Each
 * one logs the failure and returns false when no row was written.
 */
package db;

import app.task.LogUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;
import app.core.Logger2;

/**
 * 名称服务提供类
 */
public final class HexUtils extends BaseDao{
    public static final Logger2 LOG = Logger2.forClass(HexUtils.class);

    /**
     * Double-checked creation: only the first caller's context builds the helper, and later
     * contexts are ignored.
     */
    private static BreakInCapture getBreakInCapture(Context context) {
        if (BreakInCapture.instance == null) {
            synchronized (BreakInCapture.class) {
                if (BreakInCapture.instance == null) {
                    BreakInCapture.instance = new BreakInCapture(context, "common.db", 1);
                }
            }
        }
        return BreakInCapture.instance;
    }

    public HexUtils(Context context) {
        super(context, getBreakInCapture(context));
    }
    
    public final boolean insertAppName(String appName, String packageName) {
        ContentValues values = new ContentValues();
        values.put("app_name", appName);
        values.put("package_name", packageName);

        SQLiteDatabase database = ((DatabaseHelper) dbHelper).getWritableDatabase();
        long rowId = database.insert("package_to_name", null, values);
        // SQLiteDatabase.insert returns -1 on failure, for example when the package already has a
        // row because package_name is UNIQUE.
        boolean success = rowId > 0;
        
        if (!success) {
            String message = LogUtil.concat("Insert app name failed, appName: ", appName, ", packageName: ", packageName);
            // The error is logged with no throwable attached.
            LOG.error(message, null);
        }
        
        return success;
    }
    
    public final boolean updateAppName(String appName, String packageName) {
        ContentValues values = new ContentValues();

        SQLiteDatabase database = ((DatabaseHelper) dbHelper).getWritableDatabase();
        values.put("app_name", appName);
        // Rows are matched by package_name, so a package with no row gives count 0: update never
        // creates a row, and callers must insert first.
        int count = database.update("package_to_name", values, "package_name = ?", new String[] {packageName});
        boolean success = count > 0;

        if (!success) {
            String message = LogUtil.concat("Update app name failed, appName: ", appName, ", packName: ", packageName);
            LOG.error(message, null);
        }
        return success;
    }
}
