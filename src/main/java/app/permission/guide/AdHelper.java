/*
 * Each check reads one system service or setting and folds it to 1 or 0; each opener starts the
 * matching settings screen, for a result where a request code is given, and may then launch the
 * shared animated guide with this app's label and a type-specific message.
 */
package app.permission.guide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.core.Logger2;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import fileexplorer.filemanager.ds.R;

/**
 * Checks and settings pages of the special permissions the permission guide walks through, by the
 * guide's type numbers: 5 notification access, 8 usage access, 9 ignoring battery optimisation,
 * 15 all files access. A check answers 1 when granted and 0 when not. Opening a settings page with
 * showGuide also puts the animated guide over it, naming this app as the entry to turn on.
 */
public final class AdHelper {

    public static final Logger2 logger = new Logger2("AdHelper");

    public static int checkType5Permission(Context context) {
        // Granted when this app's package is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) ? 1 : 0;
    }

    public static int checkType8Permission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing AppOps service counts as not granted.
        if (appOps == null) {
            return 0;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; the default and every other mode give 0.
        return mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    public static int checkType9Permission(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not granted.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? 1 : 0;
    }

    /**
     * All files access exists from Android 11 on.
     */
    public static boolean isType15Supported() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static int checkType15Permission() {
        // The version check runs first, so isExternalStorageManager, which exists from API 30 on,
        // is never called on older releases.
        return isType15Supported() && Environment.isExternalStorageManager() ? 1 : 0;
    }

    public static void openNotificationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    public static void startSettingsActivity(Activity activity, int requestCode, boolean showGuide) {
        // The guide is launched right after the settings screen so that it appears over it.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        if (showGuide) {
            showGuide(activity, R.string.text_guide_usage_access);
        }
    }

    public static void requestAllFilesAccess(Activity activity, int requestCode, boolean showGuide) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
        if (showGuide) {
            showGuide(activity);
        }
    }

    /**
     * The guide for the all files access page.
     */
    public static void showGuide(Activity activity) {
        showGuide(activity, R.string.text_guide_all_files_access);
    }

    private static void showGuide(Activity activity, int messageRes) {
        // The label comes from the package manager, so the guide shows the name the user sees in
        // settings.
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        CommonAnimGuideEnableDialogActivity.start(activity, true, activity.getString(messageRes), appName);
    }
}
