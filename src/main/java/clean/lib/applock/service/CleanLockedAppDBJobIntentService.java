/*
 * Background job that removes lock entries for apps that are no longer installed. It reads each
 * row's package name from the locked-apps query into a list and closes the cursor. It then keeps
 * only the names the device reports as not installed and deletes each one from the "locked_app"
 * table by exact package name. If at least one row was removed, it signals config change 4 so the
 * lock service can reload, then logs the count.
 */
package clean.lib.applock.service;

import app.main.BaseJobService;

import app.clean.ui.StringFormatter;

import app.util2.CollectionUtils2;

import app.util.DeviceUtils;

import app.lock.db.LockDatabase;

import app.database.DatabaseHelper;

import app.core.Logger2;

import app.lock.LockManager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.annotation.Nullable;

import clean.lib.applock.config.ConfigChangeController;

import java.util.ArrayList;
import java.util.List;

public class CleanLockedAppDBJobIntentService extends BaseJobService {
    public static final Logger2 LOG;
    static {
        LOG = Logger2.forClass(CleanLockedAppDBJobIntentService.class);
    }

    @Override
    public final void onHandleWork(@Nullable Intent intent) {
        int deletedCount;

        LockManager lockManager;

        Context context;
        List<String> lockedPackageList;

        LockDatabase database;
        Cursor cursor;
        int packageNameColumnIndex;

        List<String> toDeletePackageList;

        context = getApplicationContext();
        lockManager = LockManager.getInstance(context);
        lockedPackageList = new ArrayList<>();
        database = lockManager.database;
        deletedCount = 0;

        cursor = database.queryLockedApps();
        packageNameColumnIndex = cursor.getColumnIndex("package_name");
        cursor.getColumnIndex("disguise_lock");
        // The cursor is closed on failure too; an error from close is attached as suppressed to
        // the original error, which is then rethrown.
        try {
            if (cursor.moveToFirst()) {
                do {
                    lockedPackageList.add(cursor.getString(packageNameColumnIndex));
                } while (cursor.moveToNext());
            }
        } catch (Throwable packageName) {
            try {
                cursor.close();
            } catch (Throwable result) {
                packageName.addSuppressed(result);
            }
            throw packageName;
        }
        cursor.close();
        // With no locked apps there is nothing to check, so the job ends here without logging.
        if (CollectionUtils2.isNullOrEmpty(lockedPackageList)) {
            return;
        }

        // Keep only packages that are no longer installed
        toDeletePackageList = new ArrayList<>();
        for (String i : lockedPackageList) {
            if (DeviceUtils.isAppInstalled(context, i)) {
                continue;
            }
            toDeletePackageList.add(i);
        }
        if (CollectionUtils2.isNullOrEmpty(toDeletePackageList)) {
            return;
        }

        // One delete per package; deletedCount counts only packages for which at least one row was
        // removed. Example: three uninstalled names, one of which has no row left, leave
        // deletedCount at 2.
        for (String j : toDeletePackageList) {
            if (((DatabaseHelper) database.dbHelper).getWritableDatabase()
                    .delete("locked_app", "package_name = ?", new String[]{j}) > 0) {
                deletedCount += 1;
            }
        }
        if (deletedCount > 0) {
            // Id 4 is the change this cleanup reports; notifyConfigChanged itself does nothing
            // while the lock is disabled.
            ConfigChangeController.notifyConfigChanged(4, lockManager.appContext);
        }

        LOG.debug(StringFormatter.concat("Cleaned uninstalled package from applock db, count: ", deletedCount));
    }
}
