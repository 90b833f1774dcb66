/*
 * Background job that rebuilds a cached list of recommended-to-lock apps that are also launchable
 * on the device. It takes the launchable apps from LockManager and the recommendations from
 * LockAppsManager. It keeps the recommendations found in the launchable list, then stores their
 * package names and the refresh time in the "app_lock" preferences. Nothing is written when there
 * are no launchable apps or no recommendations, so the earlier cache and timestamp stay as they
 * were.
 */
package clean.lib.applock.service;

import app.main.BaseJobService;

import app.lock.LockAppsManager;

import app.lock.LockManager;

import app.lock.model.AlertImageKey;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RefreshInstalledRecommendToLockAppsCacheJobIntentService extends BaseJobService {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onHandleWork(@Nullable Intent intent) {
        ArrayList<AlertImageKey> launchableList;
        ArrayList<AlertImageKey> recommendToLockList;
        ArrayList<AlertImageKey> installedRecommendToLockList;

        LockManager lockManager;

        StringBuilder stringBuilder;

        SharedPreferences.Editor editor;
        SharedPreferences sp;

        Context applicationContext;
        long currentTimeMillis;
        SharedPreferences.Editor timeEditor;
        SharedPreferences timeSp;

        launchableList = LockManager.getInstance(getApplicationContext()).getLaunchableApps();
        recommendToLockList = LockAppsManager.getInstance(getApplicationContext()).getLockApps();
        // With no launchable apps the job stops before touching the cache or the timestamp.
        if (launchableList.size() <= 0) {
            return;
        }

        if (recommendToLockList != null && recommendToLockList.size() > 0) {
            installedRecommendToLockList = new ArrayList<>();
            for (AlertImageKey recommendToLock : recommendToLockList) {
                // indexOf compares with equals, so matching follows AlertImageKey's equality; each
                // check scans the whole launchable list.
                if (launchableList.indexOf(recommendToLock) >= 0) {
                    installedRecommendToLockList.add(recommendToLock);
                }
            }

            lockManager = LockManager.getInstance(getApplicationContext());

            // Cache is the package names joined by "|"
            stringBuilder = new StringBuilder();
            for (AlertImageKey installedRecommendToLock : installedRecommendToLockList) {
                // A separator goes before every name except the first. Example: names a, b and c
                // give "a|b|c", and no matches store an empty string.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("|");
                }
                stringBuilder.append(installedRecommendToLock.packageName);
            }
            sp = lockManager.appContext.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            if (sp == null) {
                editor = null;
            } else {
                editor = sp.edit();
            }
            if (editor != null) {
                editor.putString("installed_recommend_to_lock_apps_cache", stringBuilder.toString());
                editor.apply();
            }

            // The time goes through a separate editor after the cache, and both use apply, so they
            // are saved asynchronously. The time is written even when the cached string is empty.
            applicationContext = getApplicationContext();
            currentTimeMillis = System.currentTimeMillis();
            timeSp = applicationContext.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            timeEditor = null;
            if (timeSp != null) {
                timeEditor = timeSp.edit();
            }
            if (timeEditor != null) {
                timeEditor.putLong("cache_installed_recommend_to_lock_apps_time", currentTimeMillis);
                timeEditor.apply();
            }
        }
    }
}
