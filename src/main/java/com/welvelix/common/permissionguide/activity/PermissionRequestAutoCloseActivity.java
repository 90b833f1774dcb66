/*
 * Sends the user to the system settings screen for one special permission, picked by the
 * "aola:permission" intent extra, and closes itself when the user comes back. A static map turns
 * each supported key into a factory for a PermissionHandler, and onCreate builds one handler per
 * activity instance. The first onResume marks that handler as requested, opens the settings screen
 * and a guide dialog, and posts a task to run 200 ms later. The next onResume sees the flag and
 * finishes. All delayed work goes through one main-thread Handler, whose queue onDestroy clears.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.activity.YmAtwtdK_2;
import androidx.activity.zBFoikda;
import androidx.annotation.RequiresApi;
import androidx.core.util.Supplier;

import analytics.Analytics;
import presenter.BasePresenter;
import app.base2.InitializingActivity;
import app.clean.ui.ActionClickListener4;
import app.core.Logger2;
import app.permission.guide.PermissionUtil;
import app.task2.DispatchRunnable;
import app.task2.TaskRunner;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

public class PermissionRequestAutoCloseActivity extends InitializingActivity<BasePresenter> {
    /**
     * Maps each accepted extra value to a constructor reference. Every get() therefore builds a
     * new handler, so no two activity instances share a requested flag.
     */
    public static final HashMap<String, Supplier<PermissionHandler>> permissionHandlers;
    /**
     * Main-looper handler for the 200 ms delayed posts. Because they all share it, onDestroy can
     * drop every pending one at once.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Key copied from the intent extra in onCreate. It is null if the extra is absent, and it is
     * passed on unchanged when the activity relaunches or logs a failure.
     */
    public String permissionName;
    /**
     * Assigned only in onCreate. onResume and launchWhenReady dereference it without a check, so
     * they rely on onCreate having found a factory.
     */
    public PermissionHandler handler;

    static {
        permissionHandlers = new HashMap<>();
        permissionHandlers.put("usage_stats", UsageStatsPermissionHandler::new);
        permissionHandlers.put("float_window", OverlayPermissionHandler::new);
        // The all-files key is registered only on API 30 and above, and the exact-alarm key only
        // on API 31 and above. On a device running API 30, "exact_alarm" is missing from the map,
        // so onCreate throws for it.
        if (Build.VERSION.SDK_INT >= 30) {
            permissionHandlers.put("manage_all_file", AllFilesPermissionHandler::new);
        }
        permissionHandlers.put("enable_notification", NotificationPermissionHandler::new);
        if (Build.VERSION.SDK_INT >= 31) {
            permissionHandlers.put("exact_alarm", ExactAlarmPermissionHandler::new);
        }
    }

    public PermissionRequestAutoCloseActivity() {
    }

    /**
     * Checks the permission through the given instance's handler. If it is granted, starts this
     * activity class again with the same key. If not, posts a task on the main handler for 200 ms
     * later.
     */
    public static void launchWhenReady(PermissionRequestAutoCloseActivity handlerActivity) {
        // Once the activity is finishing, it neither relaunches nor schedules more work.
        if (handlerActivity.isFinishing()) {
            return;
        }
        if (handlerActivity.handler.isGranted(handlerActivity)) {
            Intent intent = new Intent(handlerActivity, PermissionRequestAutoCloseActivity.class);
            intent.putExtra("aola:permission", handlerActivity.permissionName);
            // The relaunch intent carries only the permission key, so the started instance repeats
            // the lookup in its own onCreate.
            startActivitySafely(handlerActivity, intent);
        } else {
            handlerActivity.mainHandler.postDelayed(new TaskRunner(handlerActivity, 12), 200L);
        }
    }

    /**
     * Starts the activity for a result under requestCode. The caller's result arrives once this
     * activity finishes, which happens on its second onResume or when the request fails.
     */
    public static void launchForResult(Activity activity, String permissionName, int requestCode) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra("aola:permission", permissionName);
        startActivityForResultSafely(activity, intent, requestCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_permission_listen);
        this.findViewById(R.id.root).setOnClickListener(new ActionClickListener4(this, 23));
        // getStringExtra returns null for a missing extra. HashMap.get(null) then finds no entry,
        // and the unsupported-key branch is taken.
        this.permissionName = this.getIntent().getStringExtra("aola:permission");
        Supplier<PermissionHandler> handlerCreator = permissionHandlers.get(this.permissionName);
        if (handlerCreator == null) {
            // Fails fast on an unknown key, for example "manage_all_file" on API 29, rather than
            // leaving handler null for onResume.
            throw new RuntimeException(String.format("permission[%s] is not support", this.permissionName));
        } else {
            this.handler = handlerCreator.get();
        }
    }

    @Override
    public final void onDestroy() {
        // Passing a null token removes every callback and message queued on this handler, so no
        // delayed task runs against a destroyed activity.
        this.mainHandler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume opens settings, which pauses this activity. When the user returns,
        // onResume runs again with requested already true and closes the screen. A recreated
        // activity gets a fresh handler in onCreate, so it starts over from false.
        if (this.handler.requested) {
            this.finish();
        } else {
            try {
                // The flag is set before the request so that the return from the settings screen
                // is seen as the second resume.
                this.handler.requested = true;
                this.handler.requestPermission(this);
                this.mainHandler.postDelayed(new DispatchRunnable(this, 16), 200L);
            } catch (Exception e) {
                Analytics analytics = Analytics.getInstance();
                HashMap<String, String> kv = new HashMap<>();
                kv.put("permission", this.permissionName);
                analytics.logEvent("jump_to_permission_auto_close_failed", kv);
                this.finish();
            }
        }
    }

    /**
     * Logs a fixed debug line, then starts the intent for a result. A null intent is ignored
     * without error.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the for-result variant, but starts the intent from any Context with no result.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Handles the draw-over-other-apps permission, checked through AppOpsManager.
     */
    public static final class OverlayPermissionHandler extends PermissionHandler {
        @Override
        public final boolean isGranted(Activity activity) {
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            // API 29 and above reads the mode through a helper call. Older versions query the op
            // by its string name with the non-throwing check.
            if (Build.VERSION.SDK_INT >= 29) {
                mode = YmAtwtdK_2.nvJULBLc(appOpsManager, Process.myUid(), activity.getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow("android:system_alert_window", Process.myUid(), activity.getPackageName());
            }

            // 0 is AppOpsManager.MODE_ALLOWED. Any other mode, such as ignored, errored or
            // default, counts as not granted.
            return mode == 0;
        }

        @Override
        public final void requestPermission(Activity activity) {
            // The package URI opens the overlay screen for this app. The guide dialog type depends
            // on the API level: 3 on API 30 and above, 4 below.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
            startActivityFromActivity(activity, intent);
            if (Build.VERSION.SDK_INT >= 30) {
                CommonGuideDialogActivity.startWithGuideType(3, activity);
            } else {
                CommonGuideDialogActivity.startWithGuideType(4, activity);
            }

        }

        /**
         * Each handler keeps its own copy of this logged start helper with identical behaviour: a
         * null intent is skipped.
         */
        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Handles usage-access permission, checked through AppOpsManager like the overlay handler.
     */
    public static final class UsageStatsPermissionHandler extends PermissionHandler {
        @Override
        public final boolean isGranted(Activity activity) {
            // "appops" is the literal value of Context.APP_OPS_SERVICE.
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService("appops");
            int mode;
            if (Build.VERSION.SDK_INT >= 29) {
                mode = zBFoikda.nvJULBLc(appOpsManager, Process.myUid(), activity.getPackageName());
            } else {
                mode = appOpsManager.checkOp("android:get_usage_stats", Process.myUid(), activity.getPackageName());
            }

            return mode == 0;
        }

        @Override
        public final void requestPermission(Activity activity) {
            // First tries an explicit settings component if the helper check on the intent passes,
            // otherwise the plain action with the package URI. Any exception falls back to the
            // action with no data. An exception from that last start is not caught here and
            // reaches onResume's catch.
            try {
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.JumDVwUs(activity, intent)) {
                    startActivityFromActivity(activity, intent);
                } else {
                    startActivityFromActivity(activity, new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri));
                }
            } catch (Exception e) {
                startActivityFromActivity(activity, new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            }

            // Guide types are the reverse of the overlay handler's: 4 on API 29 and above, 3
            // below.
            if (Build.VERSION.SDK_INT >= 29) {
                CommonGuideDialogActivity.startWithGuideType(4, activity);
            } else {
                CommonGuideDialogActivity.startWithGuideType(3, activity);
            }

        }

        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Handles whether notifications are enabled for the app, read from NotificationManager.
     */
    @RequiresApi
    public static final class NotificationPermissionHandler extends PermissionHandler {
        @Override
        public final boolean isGranted(Activity activity) {
            return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }

        @Override
        public final void requestPermission(Activity activity) {
            // On API 26 and above it opens the app's notification settings, with the package
            // passed as an extra. If that start throws, it falls back to the app details screen.
            // Below API 26 it goes straight to app details.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    startActivityFromActivity(activity, intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
                    startActivityFromActivity(activity, intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
                startActivityFromActivity(activity, intent);
            }

        }

        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Handles all-files access, registered in the map only on API 30 and above.
     */
    @RequiresApi(
            api = 30
    )
    public static final class AllFilesPermissionHandler extends PermissionHandler {
        @Override
        public final boolean isGranted(Activity activity) {
            // Reports the state for the calling app only. The activity argument is not used here.
            return Environment.isExternalStorageManager();
        }

        @Override
        public final void requestPermission(Activity activity) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
            // The explicit settings component is used only when the helper check passes. Otherwise
            // the generic action with the DEFAULT category is sent. Neither start is wrapped in
            // try, so failures reach onResume's catch.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.dxCNPHof_2.JumDVwUs(activity, intent)) {
                startActivityFromActivity(activity, intent);
            } else {
                intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                intent.addCategory("android.intent.category.DEFAULT");
                startActivityFromActivity(activity, intent);
            }

            CommonGuideDialogActivity.startWithGuideType(4, activity);
        }

        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Handles exact-alarm scheduling, registered only on API 31 and above.
     */
    @RequiresApi(
            api = 31
    )
    public static final class ExactAlarmPermissionHandler extends PermissionHandler {
        @Override
        public final boolean isGranted(Activity activity) {
            Logger2 logger = PermissionUtil.logger;
            return ((AlarmManager) activity.getSystemService("alarm")).canScheduleExactAlarms();
        }

        @Override
        public final void requestPermission(Activity activity) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            // Opens the exact-alarm request screen for this package and always shows guide type 4.
            // There is no local fallback, so a start failure ends in onResume's catch.
            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri);
            startActivityFromActivity(activity, intent);
            CommonGuideDialogActivity.startWithGuideType(4, activity);
        }

        public static void startActivityFromActivity(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Strategy for one permission: isGranted is polled by launchWhenReady, and requestPermission
     * is called once by onResume.
     */
    public abstract static class PermissionHandler {
        /**
         * Starts false, is set true by the first onResume, and is never reset on the same
         * instance.
         */
        public boolean requested = false;

        public abstract boolean isGranted(Activity activity);

        public abstract void requestPermission(Activity activity);
    }
}
