/*
 * Handles a click on a storage permission prompt by either opening the app's settings page or
 * asking for file access, with the kind of request chosen by Android version. On API 30 and above
 * it asks for all-files access with request code 47, and if the settings screen cannot be opened
 * it logs and reports the error. Below 30 it requests the storage permissions with the same code
 * and records that it asked and when.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.core.CrashReporter;
import app.permission.guide.AdHelper;

import fileexplorer.activity.BaseActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final boolean useSettingsIntent;

    public PermissionClickListener(BaseActivity activity, boolean useSettingsIntent) {
        this.activity = activity;
        this.useSettingsIntent = useSettingsIntent;
    }

    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        if (this.useSettingsIntent) {
            baseActivity.openAppSettings();
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                AdHelper.requestAllFilesAccess(baseActivity, 47, false);
            } catch (ActivityNotFoundException e) {
                BaseActivity.LOG.error(null, e);
                CrashReporter.getInstance().recordError(e);
            }
        } else {
            ActivityCompat.requestPermissions(baseActivity, BaseActivity.STORAGE_PERMISSIONS, 47);
            // The request time and flag are set only on the runtime-permission path, not on the
            // all-files path.
            baseActivity.permissionRequestTime = SystemClock.elapsedRealtime();
            baseActivity.permissionRequested = true;
        }
    }
}
