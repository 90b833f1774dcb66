/*
 * Central access point for the notification-clean data. One process-wide instance wraps the
 * notification table DAO and the per-package config DAO. deleteNotification removes captured
 * notifications, while addConfig and deleteConfig maintain one intercept setting per package, with
 * whitelisted packages set to 0. enableTelsaRa stores the enabled flag and announces it over
 * EventBus. The instance keeps only the application context.
 */
package app.notification.cache;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.core.Logger2;
import app.database.DatabaseHelper;
import app.clean.ui.StringFormatter;
import app.notification.TelsaRaDao;
import app.notification.NotificationManageDao;
import org.greenrobot.eventbus.EventBus;
import db.BaseDao;
import events.NotificationCleanEvent;
import events.NotificationEnabledEvent;
import app.task.LogUtil;
import model.AdItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public final class TelsaRaManager {

    @SuppressLint("StaticFieldLeak")
    public static volatile TelsaRaManager instance;

    public static final Logger2 LOG = Logger2.forClass(TelsaRaManager.class);

    public final Context appContext;
    public final HashMap<String, PendingIntent> pendingIntents;

    public final NotificationManageDao notificationDbHelper;
    public final TelsaRaDao configDbHelper;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static TelsaRaManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TelsaRaManager.class) {
                if (instance == null) {
                    instance = new TelsaRaManager(context);
                }
            }
        }
        return instance;
    }

    public TelsaRaManager(Context context) {
        // Keeping only the application context lets the static instance outlive the Activity or
        // Service that created it.
        appContext = context.getApplicationContext();
        notificationDbHelper = new NotificationManageDao(appContext);
        configDbHelper = new TelsaRaDao(appContext);
        pendingIntents = new HashMap<>();

        // Store a random hash when none is saved yet.
        String tag = TelsaRaPrefs.PREFS.getString(
                appContext, "info_open_success_hash", "");
        if (tag == null) {
            tag = UUID.randomUUID().toString() + System.currentTimeMillis();
            SharedPreferences prefs1 = appContext.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs1 == null ? null : prefs1.edit();
            if (editor != null) {
                editor.putString("info_open_success_hash", tag);
                editor.apply();
            }
        }
    }

    // Deletes a stored junk notification; posts an event unless silent.
    public final boolean deleteNotification(int notificationId, boolean silent) {
        LOG.debug((new StringBuilder("=> clean junk notification: ")).append(notificationId).toString());
        NotificationManageDao dbHelper = notificationDbHelper;
        SQLiteDatabase db = ((DatabaseHelper) dbHelper.dbHelper).getReadableDatabase();
        // The id is matched as a string argument; delete returns the number of rows removed, so an
        // unknown id gives 0 and false.
        int result = db.delete("notification_manage", "notification_id=? ",
                new String[]{String.valueOf(notificationId)});
        boolean removed = result > 0;
        // No event is posted when nothing was deleted, even if silent is false.
        if (removed && !silent) {
            EventBus.getDefault().post(new NotificationCleanEvent());
        }

        return removed;
    }

    public final void deleteConfig(String packageName) {
        // A null or empty name returns early, so nothing is deleted.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        LOG.debug(StringFormatter.concat("db delete config for ", packageName));
        TelsaRaDao dbHelper = configDbHelper;
        SQLiteDatabase db0 = ((DatabaseHelper) dbHelper.dbHelper).getReadableDatabase();
        db0.delete("notification_clean_config", "package_name=? ", new String[]{packageName});
    }

    public final AdItem addConfig(String packageName) {
        AdItem info = new AdItem(packageName);
        Context context = appContext;

        // The whitelist is built once, lazily, with the same check-lock-check pattern as
        // getInstance.
        if (WhitelistHolder.instance == null) {
            synchronized (WhitelistHolder.class) {
                if (WhitelistHolder.instance == null) {
                    WhitelistHolder holder = new WhitelistHolder();
                    holder.appContext = context.getApplicationContext();
                    holder.packages = new HashSet<>();
                    Collections.addAll(holder.packages, WhitelistHolder.SYSTEM_WHITELIST);
                    WhitelistHolder.instance = holder;
                }
            }
        }

        // Whitelisted packages are not intercepted.
        int interceptType = 1;
        HashSet<String> whitelist = WhitelistHolder.instance.packages;
        if (whitelist != null && whitelist.contains(packageName)) {
            interceptType = 0;
        }
        info.sortOrder = interceptType;

        BaseDao configDao = configDbHelper;
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("intercept_type", Integer.valueOf(info.sortOrder));
        SQLiteDatabase db = ((DatabaseHelper) configDao.dbHelper).getWritableDatabase();
        // insert returns -1 on failure; then only the log line is skipped, and the returned AdItem
        // still carries the computed sortOrder.
        long rowId = db.insert("notification_clean_config", null, values);
        if (rowId != -1L) {
            LogUtil.appendAndLog(new StringBuilder("db add config for "), packageName, LOG);
        }

        return info;
    }

    /**
     * Writes the same key that TelsaRaPrefs.isEnabled reads, then posts NotificationEnabledEvent.
     * apply() writes to disk asynchronously, but SharedPreferences serves the new value from
     * memory at once.
     */
    public final void enableTelsaRa() {
        SharedPreferences prefs = appContext.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putBoolean("notification_clean_enabled", true);
            editor.apply();
        }
        EventBus.getDefault().post(new NotificationEnabledEvent());
    }

}
