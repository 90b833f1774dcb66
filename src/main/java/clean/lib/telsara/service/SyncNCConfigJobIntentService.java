/*
 * Brings the notification clean config table in line with the apps that have launcher activities.
 * It reads every stored package name, queries launcher activities, adds a config for each launcher
 * package not yet stored, then deletes configs for stored packages with no launcher activity. For
 * example, stored {a, b} with launcher packages {b, c} adds c, and the stale set becomes {a, b, c}
 * minus {b, c}, so a is deleted.
 */
package clean.lib.telsara.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import app.main.BaseJobService;
import app.core.Logger2;
import app.notification.cache.TelsaRaManager;
import app.notification.CleanConfigCursor;
import app.notification.TelsaRaDatabase;
import app.util2.CollectionUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 同步通知清理配置：为新安装的应用添加配置，删除已卸载应用的配置。
 */
public class SyncNCConfigJobIntentService extends BaseJobService {
    public static final Logger2 LOG = Logger2.forClass(SyncNCConfigJobIntentService.class);

    @Override
    public final void onHandleWork(@NonNull Intent work) {
        Context appContext = getApplicationContext();
        TelsaRaManager cleanManager = TelsaRaManager.getInstance(appContext);
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");
        List<ResolveInfo> installedAppsList = packageManager.queryIntentActivities(intent, 0);
        Set<String> validPackageNames = new HashSet<>();
        // Rows are read in package_name order, and the cursor is closed in finally even if reading
        // throws.
        CleanConfigCursor cursor = new CleanConfigCursor(TelsaRaDatabase.getInstance(appContext).getReadableDatabase().query("notification_clean_config", null, null, null, null, null, "package_name ASC", null));
        try {
            if (cursor.moveToFirst()) {
                do {
                    String packageNameString = cursor.cursor.getString(cursor.packageNameColumn);
                    validPackageNames.add(packageNameString);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Set<String> pkgNamesToRemove = null;
        // A package with several launcher activities appears more than once; later passes find it
        // in the set, so its config is added only once.
        for (ResolveInfo info : installedAppsList) {
            String pkgName = info.activityInfo.packageName;
            if (validPackageNames.contains(pkgName)) {
                if (pkgNamesToRemove == null) {
                    pkgNamesToRemove = new HashSet<>();
                }
                // Each launcher package is marked for removal from the set, so only stored names
                // without a launcher activity remain.
                pkgNamesToRemove.add(pkgName);
                continue;
            }
            cleanManager.addConfig(pkgName);
            validPackageNames.add(pkgName);
            if (pkgNamesToRemove == null) {
                pkgNamesToRemove = new HashSet<>();
            }
            pkgNamesToRemove.add(pkgName);
        }
        if (pkgNamesToRemove != null) {
            validPackageNames.removeAll(pkgNamesToRemove);
        }
        // When no stale names remain, the method returns without logging or deleting anything.
        if (CollectionUtils2.isNullOrEmpty(validPackageNames)) {
            return;
        }
        LOG.debug("remove uninstalled package configs");
        Iterator pkgNameIterator = validPackageNames.iterator();
        while (true) {
            if (!pkgNameIterator.hasNext()) {
                return;
            }
            Object nextObj = pkgNameIterator.next();
            String currentToDelete = (String) nextObj;
            // Each remaining name belongs to a stored config whose package has no launcher
            // activity, so its config is deleted.
            cleanManager.deleteConfig(currentToDelete);
        }
    }
}
