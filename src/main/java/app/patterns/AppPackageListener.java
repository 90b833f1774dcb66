/*
 * Reacts to package install, update and removal events delivered through
 * AppInstallMonitor.PermissionCallback and decides whether to schedule a cleanup notification. On
 * install or update of another app, when the APK install reminder is enabled, it scans the
 * external storage root for that package's APK and lets an ApkCallback post a delete-APK
 * notification. On removal it checks a preference that falls back to a remote config default, then
 * posts an ActionRunnable showing the residual-files notification. Each handler returns true only
 * when it scheduled a notification, and all UI work goes through the shared main-thread Handler.
 */
package app.patterns;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.backup.model.ItemDetails;
import app.core.Logger2;
import db.HexUtils;
import app.junk.MireRiaUtil;
import app.dispatch2.NotificationReminder;
import app.remoteconfig.RemoteConfig;
import app.task.AppInstallMonitor;
import app.util2.AppUtils;
import clean.lib.mireria.model.ResidualFilesInfo;
import patterns.AppLabelResolver;
import patterns.JunkPathRegistry;

public final class AppPackageListener
        implements AppInstallMonitor.PermissionCallback {
    public static final Logger2 LOG = Logger2.forClass(AppPackageListener.class);

    /**
     * Bound to the main looper so notification work posted from the event thread runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onAppUpdated(Context context, String packageName, boolean replacing) {
        LOG.debug("==> onAppReplaced");
        if (replacing) {
            return false;
        }

        Logger2 appUtilsLog = AppUtils.log;
        if (context.getPackageName().equals(packageName)) {
            return false;
        }
        // One-element array so the ApkCallback can write the outcome back. It stays false if the
        // reminder is disabled or no APK is reported.
        boolean[] result = {false};
        NotificationReminder reminder = NotificationReminder.getInstance(context);
        if (reminder.isApkInstallReminderEnabled()) {
            ScanRequest request = new ScanRequest(context, packageName,
                    new ApkCallback(this, packageName, result, context));
            ApkFinder finder = new ApkFinder(request);
            Logger2 fileScannerLog = MireRiaUtil.logger;
            // Scans the entries directly under the external storage root, starting at depth 0. The
            // finder wraps the request, whose ApkCallback sets result[0].
            MireRiaUtil.scanApkFiles(Environment.getExternalStorageDirectory().listFiles(), finder, 0);
        }
        // Returns whatever the callback stored by the time the scan call returns.
        return result[0];
    }

    @Override
    public boolean onAppInstalled(Context context, final String packageName, boolean replacing) {
        AppLabelResolver adLoader = new AppLabelResolver(context);
        Logger2 adLoaderLog = AppLabelResolver.LOG;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        String appName;
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            adLoaderLog.error("Get installed app name failed", e);
            // An unresolvable package yields an empty name. That skips the stored-name sync below
            // but not the APK reminder.
            appName = "";
        }
        // Keep the stored app name in sync with the installed label
        if (!TextUtils.isEmpty(appName)) {
            String storedName = adLoader.resolveLabel(packageName);
            boolean empty = TextUtils.isEmpty(storedName);
            HexUtils appNameDao = adLoader.appNameDao;
            // Three outcomes: no stored label inserts a row, a different stored label updates it,
            // and an identical one is left alone. For example, stored "Foo" with installed "Foo
            // Pro" takes the update branch.
            if (empty && !TextUtils.isEmpty(appName)) {
                appNameDao.insertAppName(appName, packageName);
                adLoaderLog.debug("Insert app name, appName: " + appName + " ,packageName: " + packageName);
            } else if (!TextUtils.isEmpty(appName) && !appName.equals(storedName)) {
                appNameDao.updateAppName(appName, packageName);
                adLoaderLog.debug("Update app name, appName: " + appName + " ,packageName: " + packageName);
            } else {
                adLoaderLog.debug("An exist app name no need to update");
            }
        }
        // The label sync runs before this guard, so replacing installs still refresh the stored
        // name.
        if (replacing) {
            return false;
        }

        Logger2 appUtilsLog = AppUtils.log;
        if (context.getPackageName().equals(packageName)) {
            return false;
        }
        boolean[] result = {false};
        NotificationReminder reminder = NotificationReminder.getInstance(context);
        if (reminder.isApkInstallReminderEnabled()) {
            ScanRequest request = new ScanRequest(context, packageName,
                    new ApkCallback(this, packageName, result, context));
            ApkFinder finder = new ApkFinder(request);
            Logger2 fileScannerLog = MireRiaUtil.logger;
            MireRiaUtil.scanApkFiles(Environment.getExternalStorageDirectory().listFiles(), finder, 0);
        }
        return result[0];
    }

    @Override
    public boolean onAppRemoved(Context context, String packageName, boolean replacing) {
        if (replacing) {
            return false;
        }

        if (context.getPackageName().equals(packageName)) {
            return false;
        }

        NotificationReminder reminder = NotificationReminder.getInstance(context);
        // The remote config flag only supplies the default. A stored uninstalled_apps_enabled
        // preference overrides it, and when no preferences object is returned the default decides
        // alone.
        boolean enabledByDefault = RemoteConfig.getInstance()
                .getBoolean("notify", "IsPackageCleanNotificationEnabled", false);
        SharedPreferences preferences = reminder.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        if (preferences != null
                ? !preferences.getBoolean("uninstalled_apps_enabled", enabledByDefault)
                : !enabledByDefault) {
            return false;
        }
        // The label comes from the stored app-name records that onAppInstalled maintains.
        String appName = new AppLabelResolver(context).resolveLabel(packageName);
        ResidualFilesInfo filesInfo = new ResidualFilesInfo();
        filesInfo.appName = appName;
        filesInfo.residualFilesDirs = JunkPathRegistry.pathGroups.get(packageName);
        mainHandler.post(new ActionRunnable(
                context,
                ActionRunnable.TASK_SHOW_RESIDUAL_FILES
        ));
        return true;
    }

    /**
     * Carries the context, target package name and callback for one APK scan. found starts false
     * and result starts null.
     */
    public static final class ScanRequest {
        public final Context context;
        public final String packageName;
        public final ScanCallback callback;
        public boolean found = false;
        public ItemDetails result;

        public ScanRequest(Context context, String packageName, ScanCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        public interface ScanCallback {
            void onApkFound(ItemDetails item);
        }
    }
}
