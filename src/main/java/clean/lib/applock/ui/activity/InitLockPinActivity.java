/*
 * Handles the PIN step of the first app-lock setup, on top of the PIN entry in
 * ChooseLockPinActivity. The apps chosen earlier arrive through ActivityDataStore under the PIN
 * key. onVerified hands them on under the pattern key to InitLockPatternActivity. savePin instead
 * runs SavePinTask off the UI flow to store the PIN, the locked package names and the "inited"
 * flag. The task then enables the lock, starts monitoring and opens SecurityQuestionActivity in
 * setup mode. The task reaches the activity only through taskCallback, and onDestroy detaches and
 * cancels it so a late result does not act on a destroyed screen.
 */
package clean.lib.applock.ui.activity;

import app.util.ActivityDataStore;

import app.lock.PasswordStore;

import app.lock.LockManager;

import app.lock.model.AlertImageKey;

import app.core.BaseAsyncTask;

import app.util2.CollectionUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InitLockPinActivity extends ChooseLockPinActivity {
    public static final int DEFAULT_FLAG;
    public final TaskCallback taskCallback = new TaskCallback();
    public InitLockPinActivity.SavePinTask saveTask;
    public Set<AlertImageKey> selectedApps;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onVerified() {
        // May be null when nothing was stored; it is passed on unchanged.
        Set<AlertImageKey> selectedApps = this.selectedApps;
        int FLAG_INITIAL = InitLockPatternActivity.INITIAL_VALUE;
        Intent intent = new Intent(this, InitLockPatternActivity.class);
        ActivityDataStore.getInstance().put(selectedApps, "init_applock_pattern://selected_apps");
        safeStartActivity(this, intent);
        // Zero animations make the switch from the PIN screen to the pattern screen instant.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of whatever is stored under this key; null if the store holds nothing.
        this.selectedApps = (Set) ActivityDataStore.getInstance().get("init_applock_pin://selected_apps");
    }

    @Override
    public final void onDestroy() {
        InitLockPinActivity.SavePinTask saveTask = this.saveTask;
        if (saveTask != null) {
            // Clearing the callback first makes onPostRun return early even if the work has
            // already completed.
            saveTask.callback = null;
            saveTask.cancel(true);
            this.saveTask = null;
        }
        super.onDestroy();
    }

    @Override
    public final void savePin(String pin) {
        Set<AlertImageKey> set = this.selectedApps;
        // Each call builds a new task; an earlier saveTask reference is replaced without being
        // cancelled.
        InitLockPinActivity.SavePinTask task = new InitLockPinActivity.SavePinTask();
        task.context = getApplicationContext();
        task.pin = pin;
        task.selectedApps = set;
        this.saveTask = task;
        task.callback = this.taskCallback;
        // The task's context is the application context, so the background work does not hold the
        // activity itself.
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    // Logs the call and ignores a null intent before starting the activity.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static final class SavePinTask extends BaseAsyncTask {
        public SavePinCallback callback;
        public String pin;
        public Set<AlertImageKey> selectedApps;
        @SuppressLint("StaticFieldLeak")
        public Context context;

        @Override
        public final Object runInBackground(Object[] params) {
            Context context = this.context;
            // The PIN is saved even when selectedApps is null; in that case the locked-app list is
            // left untouched.
            PasswordStore.setPinLock(context, this.pin);
            Set<AlertImageKey> selectedApps = this.selectedApps;
            if (selectedApps != null) {
                // Only package names are kept, in iteration order; for keys with packageName "a"
                // and "b" the list becomes ["a", "b"].
                List<String> lockedPackageNames = new ArrayList<>(selectedApps.size());
                Iterator<AlertImageKey> iterator = selectedApps.iterator();
                while (iterator.hasNext()) {
                    lockedPackageNames.add(iterator.next().packageName);
                }
                LockManager.getInstance(context).setLockedApps(lockedPackageNames);
            }
            // The "inited" flag in the "app_lock" preferences marks setup as done; apply writes it
            // asynchronously.
            SharedPreferences sp = context.getSharedPreferences("app_lock", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp != null ? sp.edit() : null;
            if (editor != null) {
                editor.putBoolean("inited", true);
                editor.apply();
            }
            return null;
        }

        @Override
        public final void onPostRun(Object result) {
            Activity activity;
            SavePinCallback callback = this.callback;
            if (callback == null) {
                return;
            }
            // Assumes the callback is a TaskCallback; any other SavePinCallback would throw
            // ClassCastException here.
            activity = ((TaskCallback) callback).getActivity();
            LockManager lockManager = LockManager.getInstance(activity);
            // The lock is enabled and monitoring started before moving on, so the chosen apps are
            // protected even if the question step is skipped.
            lockManager.setLockEnabled(true);
            lockManager.startMonitor();
            int FLAG_INITIAL = SecurityQuestionActivity.DEFAULT_FLAG;
            Intent lockIntent = new Intent(activity, SecurityQuestionActivity.class);
            // This extra makes SecurityQuestionActivity show its skip button and continue to the
            // main screen.
            lockIntent.putExtra("intent_is_init_app_lock", true);
            safeStartActivityFromTask(activity, lockIntent);
            activity.finish();
        }

        @Override
        public final void onTaskCancelled() {
            SavePinCallback callback = this.callback;
            if (callback != null) {
                // Only dereferences the callback; cancellation takes no further action.
                callback.getClass();
            }
        }

        // Logs the call and ignores a null intent before starting the activity.
        public static void safeStartActivityFromTask(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }

        /**
         * Marker interface with no methods; the task casts it to TaskCallback to reach the
         * activity.
         */
        public interface SavePinCallback {

        }
    }

    /**
     * Inner class, so it can return the enclosing activity without the task storing an activity
     * field.
     */
    final class TaskCallback implements InitLockPinActivity.SavePinTask.SavePinCallback {
        Activity getActivity() {
            return InitLockPinActivity.this;
        }
    }
}
