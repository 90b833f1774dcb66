/*
 * Builds the list of launchable apps with their notification-clean settings for display. loadApps
 * first reads every row of notification_clean_config into AdItems, then walks the launcher
 * activities, matches each package to its stored row or creates one through
 * TelsaRaManager.addConfig, fills in the label and hands the sorted list to the callback. All of
 * this runs synchronously on the calling thread.
 */
package app.notification.cache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.notification.CleanConfigCursor;
import app.notification.TelsaRaDatabase;
import clean.lib.application.ApplicationDelegateManager;
import loader.AsyncLoader;
import model.AdItem;
import source.LoadSource.UsageCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class InstalledAppsLoader implements AsyncLoader<List<AdItem>> {
    public final PackageManager packageManager;
    public final Context context;


    public InstalledAppsLoader(PackageManager packageManager, Context context) {
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public final void loadApps(UsageCallback callbacks) {
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setAction("android.intent.action.MAIN");

        // Only activities matching MAIN with LAUNCHER are returned, so packages without a launcher
        // entry are never listed or given a config here.
        List<ResolveInfo> list = this.packageManager.queryIntentActivities(intent, 0);
        Context appContext = this.context;
        ArrayList<AdItem> configItems = new ArrayList<>();
        SQLiteOpenHelper helper = TelsaRaDatabase.getInstance(appContext);
        appContext.getApplicationContext();
        Cursor cursor = helper.getReadableDatabase()
                .query("notification_clean_config", null, null, null, null, null, "package_name ASC", null);
        CleanConfigCursor configCursor = new CleanConfigCursor(cursor);
        try {
            if (configCursor.moveToFirst()) {
                do {
                    AdItem configItem = new AdItem(configCursor.cursor.getString(configCursor.packageNameColumn));
                    // sortOrder holds the stored intercept_type, the same value addConfig writes.
                    configItem.sortOrder = configCursor.cursor.getInt(configCursor.interceptTypeColumn);
                    configItems.add(configItem);
                } while (configCursor.moveToNext());
            }
        } finally {
            configCursor.close();
        }

        ArrayList<AdItem> l = new ArrayList<>();
        HashSet<String> packages = new HashSet<>();
        // A package with several launcher activities appears several times in list; the packages
        // set keeps only its first occurrence.
        launcherApps:
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Skip this app itself and packages already added.
            if (packageName.equalsIgnoreCase(ApplicationDelegateManager.instance.config.packageName)
                    || packages.contains(packageName)) {
                continue;
            }
            // Linear scan over all config rows for each launcher package; on a match the stored
            // item is reused and the outer loop moves to the next activity.
            for (AdItem cacheItem : configItems) {
                if (cacheItem.packageName.equals(packageName)) {
                    cacheItem.label = resolveInfo.loadLabel(this.packageManager).toString().trim();
                    // displayName is set only for a non-empty trimmed label, so a blank label
                    // leaves it untouched.
                    if (!TextUtils.isEmpty(cacheItem.label)) {
                        cacheItem.displayName = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.zBFoikda(cacheItem.label);
                    }
                    l.add(cacheItem);
                    packages.add(packageName);
                    continue launcherApps;
                }
            }
            // No stored config yet: create one.
            AdItem cacheItem = TelsaRaManager.getInstance(this.context).addConfig(packageName);
            cacheItem.label = resolveInfo.loadLabel(this.packageManager).toString().trim();
            if (!TextUtils.isEmpty(cacheItem.label)) {
                cacheItem.displayName = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.zBFoikda(cacheItem.label);
            }
            l.add(cacheItem);
            packages.add(packageName);
        }
        // Sorting uses AdItem's own ordering, so the package_name ASC order of the config query is
        // not kept.
        Collections.sort(l);
        NotificationSummaryLoader.LOG.debug("Get packages, size: " + l.size());
        callbacks.onLoaded(l);
    }
}
