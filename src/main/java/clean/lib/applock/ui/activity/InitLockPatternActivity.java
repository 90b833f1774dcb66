package clean.lib.applock.ui.activity;

import app.lock.model.AlertImageKey;

import app.util.ActivityDataStore;

import app.lock.LockManager;
import app.lock.PasswordStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.safedk.android.utils.Logger;

import app.core.BaseAsyncTask;

import ads.mediation.AdMarker;

import java.util.ArrayList;
import java.util.Set;

public class InitLockPatternActivity extends ChooseLockPatternActivity
        implements AdMarker {
    public static final int INITIAL_VALUE;
    /**
     * Filled in onCreate and passed on unchanged to the PIN step or to the save task.
     */
    public Set<AlertImageKey> selectedApps;
    /**
     * The running save task, kept so onDestroy can detach and cancel it.
     */
    public SaveAppLockTask saveTask;

    @Override
    public final void onVerified() {
        Set<AlertImageKey> selectedApps = this.selectedApps;
        int pinInitialValue = InitLockPinActivity.DEFAULT_FLAG;
        Intent intent = new Intent(this, InitLockPinActivity.class);
        // Stored before the PIN activity starts, so that activity can read it under its own key.
        ActivityDataStore.getInstance().put(
                selectedApps,
                "init_applock_pin://selected_apps");
        InitLockPatternActivity.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);
        // Passing 0, 0 switches to the PIN screen with no transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public final void savePattern(String pattern) {
        SaveAppLockTask task = new SaveAppLockTask(this, pattern, selectedApps);
        // The task is kept before it starts so onDestroy can still reach it while it runs.
        saveTask = task;
        task.resultListener = resultListener;
        app.util2.CollectionUtils2.executeTask(task, new Void[0]);
    }

    public final SaveResultListener resultListener = new SaveResultListener();

    /** Result listener bound to this activity; the task reaches the activity through it. */
    public final class SaveResultListener implements SaveAppLockTask.ResultListener {
        /**
         * The task reaches the activity through this field, and onPostExecute casts its listener
         * to SaveResultListener to read it.
         */
        final Activity activity = InitLockPatternActivity.this;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this is null, the task still saves the pattern but leaves the locked-app list
        // untouched.
        selectedApps = (Set<AlertImageKey>) ActivityDataStore.getInstance().get("init_applock_pattern://selected_apps");
    }

    @Override
    public final void onDestroy() {
        SaveAppLockTask task = saveTask;
        if (task != null) {
            // The listener is cleared before cancelling, so onPostExecute and onCancelled find it
            // null and do not touch this activity.
            task.resultListener = null;
            task.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    public static final class SaveAppLockTask extends BaseAsyncTask {
        public ResultListener resultListener;
        /**
         * Holds the application context taken from the activity, not the activity itself, so the
         * task outlives the screen without keeping it.
         */
        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final String password;
        public final Set<AlertImageKey> selectedApps;

        public interface ResultListener {
        }

        public SaveAppLockTask(final ChooseLockPatternActivity activity, final String password, final Set selectedApps) {
            this.context = activity.getApplicationContext();
            this.password = password;
            this.selectedApps = selectedApps;
        }

        @Override
        public final Object doInBackground(Object[] array) {
            // The pattern is stored first, before the locked apps and the "inited" flag.
            PasswordStore.setPatternLock(context, password);
            Set<AlertImageKey> apps = selectedApps;
            if (apps != null) {
                // Turns each key into its package name: three selected keys give a list of three
                // package names for LockManager.
                ArrayList lockedPackages = new ArrayList<>(apps.size());
                for (final AlertImageKey app : apps) {
                    lockedPackages.add(app.packageName);
                }
                LockManager.getInstance(context).setLockedApps(lockedPackages);
            }
            SharedPreferences preference =
                    context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            if (preference == null) {
                editor = null;
            } else {
                editor = preference.edit();
            }
            if (editor != null) {
                // Setting "inited" to true records that first-time setup is done, and apply()
                // writes it without waiting.
                editor.putBoolean("inited", true);
                editor.apply();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {

            // The result only acts while a listener is attached, which onDestroy prevents once the
            // activity is gone.
            ResultListener resultListener = this.resultListener;
            if (resultListener != null) {
                Activity activity = ((SaveResultListener) resultListener).activity;
                // The lock is enabled before monitoring starts, and both happen before moving to
                // the security question step.
                LockManager.getInstance(activity).setLockEnabled(true);
                LockManager.getInstance(activity).startMonitor();
                int questionInitialValue = SecurityQuestionActivity.DEFAULT_FLAG;
                Intent intent = new Intent(activity, SecurityQuestionActivity.class);
                // Tells SecurityQuestionActivity it is part of the first-time setup flow.
                intent.putExtra("intent_is_init_app_lock", true);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                activity.finish();
            }
        }
        /**
         * Logs the call, then starts the activity only when the intent is non-null.
         */
        public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent)
        {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null)
            {
                return;
            }
            activity.startActivity(intent);
        }

        @Override
        public final void onCancelled() {
            ResultListener resultListener = this.resultListener;
            if (resultListener != null) {
                resultListener.getClass();
            }
        }

    }
    /**
     * Same as the task's helper: logs the call, and a null intent starts nothing.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }
        activity.startActivity(intent);
    }

    static {
        INITIAL_VALUE = 0;
    }
}
