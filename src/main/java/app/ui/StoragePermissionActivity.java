/*
 * Activity base that obtains storage access before calling subclass hooks.
 * requestStoragePermission picks a path by API level: on Android 11+ it asks for all-files access
 * and later reads the outcome in onActivityResult through Environment.isExternalStorageManager;
 * below that it checks or requests the runtime read and write permissions through a
 * PermissionRequester. Both paths can end in onStoragePermissionResult, which records grantedTime
 * and calls onStoragePermissionGranted, or calls onStoragePermissionDenied and finishes. The
 * PermissionRequester is built in onCreate and released in onDestroy, so requests are valid only
 * between those two calls.
 */
package app.ui;

import app.main.DebugFlags;

import app.clean.ui.CallbackDispatcher;

import permission.PermissionRequester;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.permission.guide.AdHelper;

import app.core.Logger2;

import presenter.BasePresenter;

/**
 * Abstract Activity which requires storage permission.
 */
public abstract class StoragePermissionActivity<P extends BasePresenter> extends BaseAdActivity<P> {

    public static final Logger2 LOG2 = Logger2.forClass(StoragePermissionActivity.class);

    /**
     * onActivityResult matches this code to recognize the return from the all-files-access
     * request.
     */
    private static final int REQUEST_CODE_MANAGE_EXTERNAL_STORAGE = 1433;

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public PermissionRequester permissionHelper;

    public final void requestStoragePermission() {
        //Android 11+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // With this debug flag on, the all-files request is skipped and access is treated as
            // granted.
            if (DebugFlags.isFlagType15Enabled(this)) {
                onStoragePermissionResult(true);
            } else {
                try {
                    AdHelper.requestAllFilesAccess(this, REQUEST_CODE_MANAGE_EXTERNAL_STORAGE, true);
                    com.velvotra.core.AdManager.getInstance();
                    com.velvotra.core.AdManager.recordBackgroundTime();
                } catch (Exception e) {
                    LOG2.error(null, e);
                    // Fall back to the system all-files-access settings page
                    startActivityForResultSafe(this, new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE_MANAGE_EXTERNAL_STORAGE);
                    CommonGuideDialogActivity.startWithGuideType(3, this);
                    com.velvotra.core.AdManager.getInstance();
                    com.velvotra.core.AdManager.recordBackgroundTime();
                }
            }

        } else {
            if (permissionHelper.hasPermissions(storagePermissions)) {
                onStoragePermissionResult(true);
            } else {
                // Reached only when at least one of the two permissions is missing.
                permissionHelper.startRequest(
                        storagePermissions,
                        new CallbackDispatcher(this, 5),
                        false
                );
            }
        }
    }

    public final void onStoragePermissionResult(boolean granted) {
        // A result that arrives after finish() has begun is ignored, so no hook runs on a closing
        // activity.
        if (isFinishing()) {
            return;
        }

        if (granted) {
            // elapsedRealtime is monotonic and keeps counting during sleep, so grantedTime is not
            // shifted by wall-clock changes.
            grantedTime = SystemClock.elapsedRealtime();

            onStoragePermissionGranted();
        } else {
            onStoragePermissionDenied();

            // Denial always closes the activity, after the subclass hook has run.
            finish();
        }
    }

    public abstract void onStoragePermissionGranted();

    public abstract void onStoragePermissionDenied();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_MANAGE_EXTERNAL_STORAGE:
                // On older versions this request code is consumed without any callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        // Manage external storage permission granted.
                        onStoragePermissionResult(true);
                    } else {
                        // Manage external storage permission not granted.
                        LOG2.debug("Manager external storage permission not granted");
                        // Unlike onStoragePermissionResult(false), this path finishes without
                        // calling onStoragePermissionDenied.
                        finish();
                    }
                }
                break;
            default:
                // Other request codes go to the superclass so that its own result handling still
                // runs.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionRequester(
                this,
                getPermissionDescriptionRes()
        );
        // Registered here and unregistered in onDestroy, so the two calls stay paired across the
        // activity lifetime.
        permissionHelper.registerReceiver();
    }

    @Override
    public void onDestroy() {
        permissionHelper.unregisterReceiver();
        // After this, permissionHelper is null, so the pre-Android-11 branch of
        // requestStoragePermission must not run after onDestroy.
        permissionHelper = null;
        super.onDestroy();
    }

    // Logs the call, then starts the activity unless the intent is null
    public static void startActivityForResultSafe(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @StringRes
    public abstract int getPermissionDescriptionRes();

    /**
     * Monotonic time of the last grant, from SystemClock.elapsedRealtime; it stays 0 until a grant
     * happens.
     */
    public long grantedTime;
}
