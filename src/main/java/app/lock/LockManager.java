/*
 * Holds the app-lock state for the process. One lazily created instance wraps the application
 * context and the locked-app database. Static helpers read the "app_lock" preferences to choose
 * between the pattern and PIN confirmation screens and start the matching one. Locked packages
 * live in the "locked_app" table: the bulk insert and the full replace each run in one transaction
 * and then signal config change 4. The enabled flag is saved to preferences and also posted on the
 * default EventBus as a LockStateEvent.
 */
package app.lock;

import app.lock.db.LockDatabase;
import app.lock.db.LockDatabaseHelper;
import events.LockStateEvent;
import org.greenrobot.eventbus.EventBus;
import app.core.Logger2;
import app.applock2.AppLockService;
import app.database.DatabaseHelper;
import app.lock.model.AlertImageKey;
import app.lock.model.AppItem;
import app.util.ActivityLauncher;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.core.content.OcRIrQdF_2;

import applock.prefs.AppLockStorage;

import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.activity.ConfirmLockPatternActivity;
import clean.lib.applock.ui.activity.ConfirmLockPinActivity;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class LockManager {

    public static final Logger2 LOG = Logger2.forClass(LockManager.class);

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile LockManager instance;
    public final Context appContext;
    public final LockDatabase database;

    public LockManager(Context context) {
        // Keeps the application context rather than the caller's, so the static instance does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
        database = new LockDatabase(context, LockDatabaseHelper.getHelper(context));
    }

    /**
     * Only the first call uses its context; later calls return the existing instance and ignore
     * the argument.
     */
    public static LockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockManager.class) {
                if (instance == null) {
                    instance = new LockManager(context);
                }
            }
        }
        return instance;
    }

    public static void startConfirmLockActivity(
            Context context, int purpose, String data, boolean clearTop, boolean stopFingerprint, boolean noHistory) {
        final SharedPreferences spCommon = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing preference counts as type 1, the pattern lock.
        int lockType = 1;
        if (spCommon != null) {
            lockType = spCommon.getInt("lock_type", 1);
        }

        // 1: pattern lock
        if (lockType == 1) {
            SharedPreferences sp = context.getSharedPreferences(
                    "app_lock", Context.MODE_PRIVATE);
            String hash = sp == null
                    ? null : sp.getString("pattern_code_hash", null);
            // The screen opens only if a hash is stored for that type; otherwise control falls
            // through to the error log below.
            if (!TextUtils.isEmpty(hash)) {
                Intent intent = new Intent(context, ConfirmLockPatternActivity.class);
                intent.putExtra("purpose", purpose);
                intent.putExtra("data", data);
                intent.putExtra("stop_fingerprint", stopFingerprint);
                // The clearTop flag adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context
                // needs in order to start an activity.
                if (clearTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (noHistory) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                safeStartActivity(context, intent);
                return;
            }
        }

        // 2: PIN lock
        if (lockType == 2) {
            final SharedPreferences sp = context.getSharedPreferences(
                    "app_lock", Context.MODE_PRIVATE);
            String hash = sp == null
                    ? null : sp.getString("pin_code_hash", null);
            if (!TextUtils.isEmpty(hash)) {
                Intent intent = new Intent(context, ConfirmLockPinActivity.class);
                intent.putExtra("purpose", purpose);
                intent.putExtra("data", data);
                intent.putExtra("stop_fingerprint", stopFingerprint);
                if (clearTop) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (noHistory) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                safeStartActivity(context, intent);
                return;
            }
        }

        // Reached for any type other than 1 or 2, or when the chosen type has no stored hash, so
        // no screen is shown.
        String message = "Unexpected lock type, lockType: " + lockType;
        LOG.error(message, null);
    }

    public boolean hasSecurityAnswer() {
        String answer = AppLockStorage.store.getString(appContext, "encrypted_security_answer", null);
        // True only when a non-empty value is stored under that key.
        return !TextUtils.isEmpty(answer);
    }

    public void startMonitor() {
        Intent intent = new Intent(appContext, AppLockService.class);
        intent.setAction("start_monitor");
        ActivityLauncher.getInstance(appContext).startService(
                intent, false, false, new OcRIrQdF_2(1));
    }

    public ArrayList<AlertImageKey> getLaunchableApps() {
        PackageManager pm = appContext.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> intentActivities;
        try {
            // If the query fails, the method works on an empty list and returns no apps instead of
            // throwing.
            intentActivities = pm.queryIntentActivities(intent, 0);
        } catch (Exception exp) {
            intentActivities = new ArrayList<>();
        }

        // A set is used because one package can have several launcher activities; keys that are
        // equal under AlertImageKey's equals are kept once.
        HashSet<AlertImageKey> installedPackages =
                new HashSet<>(intentActivities.size());
        String myPackageName = appContext.getPackageName();
        for (ResolveInfo resolveInfo : intentActivities) {
            if (!myPackageName.equals(resolveInfo.activityInfo.packageName)) {
                installedPackages.add(new AlertImageKey(resolveInfo.activityInfo.packageName));
            }
        }
        // Our own package is already skipped in the loop; removing it again has no effect. The
        // Settings app is then removed too, so it never appears as a lockable app.
        installedPackages.remove(new AlertImageKey(appContext.getPackageName()));
        // remove system settings
        installedPackages.remove(new AlertImageKey("com.android.settings"));

        // The order of the result is whatever order the HashSet iterates in, not launcher order.
        return new ArrayList<>(installedPackages);
    }

    public ArrayList<AlertImageKey> getLockedApps() {
        ArrayList<AlertImageKey> infos = new ArrayList<>();
        Cursor cursor;
        int packageNameColumnIndex;
        int disguisedLockColumnIndex;
        // Builds one key per row from "package_name". The cursor is closed in the finally block
        // even if reading a row throws.
        cursor = database.queryLockedApps();
        packageNameColumnIndex = cursor.getColumnIndex("package_name");
        disguisedLockColumnIndex = cursor.getColumnIndex("disguise_lock");
        try {
            if (cursor.moveToFirst()) {
                do {
                    AlertImageKey key =
                            new AlertImageKey(cursor.getString(packageNameColumnIndex));
                    infos.add(key);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    public void setLockEnabled(boolean enabled) {
        SharedPreferences sp = appContext.getSharedPreferences(
                "app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("lock_enabled", enabled);
            editor.apply();
        }

        EventBus bus = EventBus.getDefault();
        LockStateEvent event = new LockStateEvent();
        event.enabled = enabled;
        bus.post(event);
    }

    public ArrayList<AppItem> getLockedAppInfos() {
        ArrayList<AppItem> infos = new ArrayList<>();
        Cursor cursor;
        int packageNameColumnIndex;
        int disguisedLockColumnIndex;
        cursor = database.queryLockedApps();
        packageNameColumnIndex = cursor.getColumnIndex("package_name");
        disguisedLockColumnIndex = cursor.getColumnIndex("disguise_lock");
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The _id column is checked on every row. If it is missing,
                    // IllegalArgumentException escapes after the cursor is closed.
                    int idColumnIndex = cursor.getColumnIndex("_id");
                    if (idColumnIndex < 0) {
                        throw new IllegalArgumentException("No Column:_id");
                    }
                    cursor.getLong(idColumnIndex);
                    String packageName = cursor.getString(packageNameColumnIndex);
                    // A "disguise_lock" value of exactly 1 marks the item as selected; any other
                    // value leaves it unselected.
                    boolean briroRia = cursor.getInt(disguisedLockColumnIndex) == 1;
                    AppItem cursorBasedInfo = new AppItem();
                    cursorBasedInfo.packageName = packageName;
                    cursorBasedInfo.selected = briroRia;
                    infos.add(cursorBasedInfo);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return infos;
    }

    /**
     * Mainly for bulk insertion of locked apps.
     * @return Number of insertions, 0 if the transaction failed
     */
    public int insertLockedApps(ArrayList<String> lockedApps) {
        // Requires the database helper to be a DatabaseHelper; any other type throws
        // ClassCastException before the transaction begins.
        SQLiteDatabase db = ((DatabaseHelper) database.dbHelper).getWritableDatabase();

        int count = 0;
        try {
            db.beginTransaction();
            for (String packageName : lockedApps) {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                // SQLiteDatabase.insert returns -1 on failure, so only rows that were really
                // inserted add to the count.
                long id = db.insert("locked_app", null, values);
                if (id > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception exp) {
            LockDatabase.logger.error(null, exp);
            // The transaction ends without being marked successful, so it rolls back. For example,
            // if two of three packages were inserted before the throw, nothing is kept and 0 is
            // returned.
            count = 0;
        } finally {
            db.endTransaction();
        }

        // Listeners are notified only when at least one row was saved.
        if (count > 0) {
            ConfigChangeController.notifyConfigChanged(4, appContext);
        }

        return count;
    }

    /**
     * Makes the locked apps exactly the given packages, dropping every other lock, in one
     * transaction; a failure leaves the old list in place.
     */
    public void setLockedApps(List<String> lockedApps) {
        SQLiteDatabase db = ((DatabaseHelper) database.dbHelper).getWritableDatabase();
        try {
            db.beginTransaction();
            // The delete and the inserts share one transaction, so the old rows come back if any
            // step throws.
            db.delete("locked_app", null, null);
            for (String packageName : lockedApps) {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                db.insert("locked_app", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception exp) {
            LockDatabase.logger.error(null, exp);
        } finally {
            db.endTransaction();
        }
        // The change is signalled even when the transaction rolled back.
        ConfigChangeController.notifyConfigChanged(4, appContext);
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored quietly instead of reaching startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
