/*
 * Removes rows from the package_to_name table whose package is no longer installed on the device.
 * onHandleWork first reads every stored package_name into a list and closes the read cursor. It
 * then checks each name against the installed apps and deletes the missing ones one at a time
 * through the writable database, counting the deletes that removed rows. It returns early when the
 * table is empty or when every stored package is still installed.
 */
package clean.lib.mireria.service;

import app.util2.CollectionUtils2;
import db.HexUtils;
import app.database.DatabaseHelper;
import app.main.BaseJobService;
import app.core.Logger2;
import app.util.DeviceUtils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class CleanPackageToNameDBJobIntentService extends BaseJobService {
    public static final Logger2 LOGGER = Logger2.forClass(CleanPackageToNameDBJobIntentService.class);
    /**
     * Created lazily on the first onHandleWork call and reused by later calls on the same service
     * instance.
     */
    public HexUtils dbHelper;

    @Override
    public final void onHandleWork(@Nullable Intent intent) {
        if (dbHelper == null) {
            //noinspection ConstantConditions
            dbHelper = new HexUtils(getApplicationContext());
        }

        // Read all package names stored in the package to name DB
        List<String> packageNameList = new ArrayList<>();
        // The cast requires the wrapped helper to be a DatabaseHelper; any other type throws
        // ClassCastException here and again at the delete step.
        SQLiteDatabase readableDatabase = ((DatabaseHelper) dbHelper.dbHelper).getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("package_name");
                if (cursor.moveToFirst()) {
                    do {
                        packageNameList.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The finally block closes the cursor even if the query or a read throws, before any
            // write begins.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (CollectionUtils2.isNullOrEmpty(packageNameList)) {
            // No packages in package to name DB
            return;
        }

        // 找到所有DB中已经被卸载的包名
        Context applicationContext = getApplicationContext();
        List<String> uninstalledPackageNameList = new ArrayList<>();
        for (String packageName : packageNameList) {
            // Names are collected first and deleted in a second pass, so no rows are deleted while
            // the read cursor is being iterated.
            if (!DeviceUtils.isAppInstalled(applicationContext, packageName)) {
                uninstalledPackageNameList.add(packageName);
            }
        }

        if (CollectionUtils2.isNullOrEmpty(uninstalledPackageNameList)) {
            // No uninstalled packages in package to name DB
            return;
        }

        int count = 0;
        for (String uninstalledPackageName : uninstalledPackageNameList) {
            String[] whereArgs = new String[]{uninstalledPackageName};
            // delete returns the number of rows removed. If a name was stored twice, it appears
            // twice in the list: the first delete removes both rows, and the second returns 0 and
            // is logged as a failure.
            boolean success = ((DatabaseHelper) dbHelper.dbHelper).getWritableDatabase()
                    .delete("package_to_name", "package_name = ?", whereArgs) > 0;
            if (success) {
                count++;
            } else {
                LOGGER.error("Delete package name from package_to_name failed, packageName: " + uninstalledPackageName, null);
            }
        }

        // count is the number of names whose delete removed at least one row.
        LOGGER.debug("Cleaned uninstalled package from package to name db, count: " + count);
    }
}
