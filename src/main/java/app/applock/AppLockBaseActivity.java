/*
 * Base for lock screens that put an app-lock action behind an unlock step. onCreate reads the
 * fingerprint setting and the intent extras purpose, data and stop_fingerprint. onPostCreate shows
 * the lock view only when fingerprint unlock is on, and onStart then begins fingerprint
 * authentication after a delay. On success handlePurpose performs the requested action and sets
 * unlocked, which finish reads: a purpose-4 screen that was never unlocked starts the main
 * activity instead of finishing. onStop halts authentication unless the intent asked to keep it.
 */
package app.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.core.Logger2;
import presenter.BasePresenter;
import app.ui.BaseActivity2;

import clean.lib.application.ApplicationDelegateManager;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.AppLockSettingsActivity;
import clean.lib.applock.ui.activity.BaseLockActivity;

import com.safedk.android.utils.Logger;

import app.lock.FingerprintAuthHelper;
import app.lock.LockManager;
import app.lock.db.LockDatabaseHelper;

import fileexplorer.filemanager.ds.R;

public abstract class AppLockBaseActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 log = Logger2.forClass(AppLockBaseActivity.class);
    /**
     * Copied from the app_lock preferences in onCreate; every fingerprint start and stop is gated
     * on it.
     */
    public boolean fingerprintUnlockEnabled = false;
    /**
     * Action to run after unlock, 1 to 4 as handled in handlePurpose; stays 1 when the intent has
     * no purpose extra.
     */
    public int purpose = 1;

    /**
     * Package whose lock purpose 3 removes; read from the data extra and null when it is absent.
     */
    public String lockedPackageName;
    /**
     * When false, authentication keeps running after onStop.
     */
    public boolean stopFingerprintOnStop = true;
    /**
     * Set only by handlePurpose; finish uses it to tell a completed unlock from leaving the
     * screen.
     */
    public boolean unlocked = false;

    public abstract ViewGroup getLockView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        fingerprintUnlockEnabled = preferences != null && preferences.getBoolean("fingerprint_unlock_enabled", false);

        // Extras are read again on every creation, so a recreated activity keeps the same purpose
        // and package.
        purpose = getIntent().getIntExtra("purpose", 1);
        lockedPackageName = getIntent().getStringExtra("data");
        stopFingerprintOnStop = getIntent().getBooleanExtra("stop_fingerprint", true);
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // INVISIBLE rather than GONE keeps the lock view's layout space when fingerprint unlock is
        // off.
        getLockView().setVisibility(fingerprintUnlockEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (fingerprintUnlockEnabled) {
            // Authentication starts 500 ms after onStart, not at once; the callback reports
            // results back to this activity.
            new Handler().postDelayed(() -> FingerprintAuthHelper.getInstance(this)
                    .startAuthenticate(new AppLockFingerprintCallback(this)), 500L);
        }
    }

    // Purpose 1 opens the app lock main screen, 2 the settings, 3 removes the lock of an app,
    // 4 unlocks the currently locked app.
    public final void handlePurpose() {
        // Marked before the action runs so that a later finish() closes the activity normally.
        this.unlocked = true;
        if (fingerprintUnlockEnabled) {
            FingerprintAuthHelper fingerprintAuthHelper = FingerprintAuthHelper.getInstance(this);
            fingerprintAuthHelper.stopAuthenticate();
        }

        if (purpose == 1) {
            startActivitySafely(this, new Intent(this, AppLockMainActivity.class));
        } else if (purpose == 2) {
            startActivitySafely(this, new Intent(this, AppLockSettingsActivity.class));
        } else if (purpose == 3) {
            LockManager lockManager = LockManager.getInstance(this);
            String[] args = {lockedPackageName};
            // Deletes the locked_app row for the package; the config change is announced only when
            // at least one row went, so an unlocked package causes no notification.
            if (((LockDatabaseHelper) lockManager.database.dbHelper).getWritableDatabase()
                    .delete("locked_app", "package_name = ?", args) > 0) {
                ConfigChangeController.notifyConfigChanged(4, lockManager.appContext);
            }
            // The success toast is shown whether or not a row was deleted.
            Toast.makeText(this, R.string.toast_cancel_to_lock_succeed, Toast.LENGTH_SHORT).show();
        } else if (purpose == 4) {
            // Sets a static flag on BaseLockActivity that is shared across the whole process.
            BaseLockActivity.bypassLock = true;
        }
    }

    @Override
    public final void finish() {
        // Leaving a purpose-4 screen without unlocking starts the main activity with NEW_TASK and
        // CLEAR_TOP, and this activity is not finished here.
        if (!unlocked && purpose == 4) {
            Intent intent = new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivitySafely(this, intent);
        } else {
            super.finish();
        }
    }

    @Override
    public final void onStop() {
        if (stopFingerprintOnStop && fingerprintUnlockEnabled) {
            FingerprintAuthHelper fingerprintAuthHelper = FingerprintAuthHelper.getInstance(this);
            fingerprintAuthHelper.stopAuthenticate();
        }
        super.onStop();
    }

    /**
     * Logs a fixed debug line on every call, then does nothing for a null intent.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
