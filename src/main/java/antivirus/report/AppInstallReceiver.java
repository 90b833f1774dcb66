/*
 * Decides, on package install, update and removal events, whether to prompt an antivirus scan. An
 * install whose installer lookup is non-empty builds and shows a scan notification for that
 * package, but only when the remote notification flag is on and real-time monitoring is not turned
 * off. An update from such a package instead bumps a stored count of updated, unscanned apps, and
 * once that count reaches five it posts a task to the main thread. Removals are ignored.
 */
package antivirus.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import app.util2.AppUtils;
import app.core.Logger2;
import app.util.DeviceUtils;
import app.task.AppInstallMonitor;
import app.dispatch2.NotificationBuilder;
import app.dispatch2.NotificationReminder;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;
import app.main.LogMessages;

import fileexplorer.filemanager.ds.R;

public final class AppInstallReceiver implements AppInstallMonitor.PermissionCallback {
    public static final Logger2 LOG;
    /**
     * Bound to the main looper, so the task posted from onAppUpdated runs on the UI thread
     * whichever thread delivers the event.
     */
    public final Handler mainHandler;
    
    static {
        LOG = Logger2.forClass(AppInstallReceiver.class);
    }
    
    public AppInstallReceiver() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Returns true only when the notification was actually shown; the boolean argument is not
     * read.
     */
    @Override
    public final boolean onAppInstalled(final Context context, final String s, final boolean b) {
        final String message = LogMessages.concatStrings("==> onAppInstalled, packageName: ", s);
        final Logger2 log = AppInstallReceiver.LOG;
        log.debug(message);
        // A package whose installer lookup comes back empty or null stops here with false, before
        // the remote flag is read.
        final boolean empty = TextUtils.isEmpty((CharSequence)AppUtils.getInstallerPackage(context, s));
        boolean shown = false;
        if (empty) {
            log.debug(LogMessages.concatStrings("App package is installed by trusted source, package: ", s));
            return false;
        }
        // The remote switch defaults to false when the key is absent, so notifications stay off
        // unless it is set.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsPackageScanNotificationEnabled", false)) {
            return false;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", 0);
        // A missing preference file or an unset key both count as monitoring enabled; only an
        // explicit false skips the notification.
        if (sharedPreferences == null || sharedPreferences.getBoolean("is_realtime_monitor_enabled", true)) {
            final NotificationReminder instance = NotificationReminder.getInstance(context);
            // An empty package name only logs and leaves shown false.
            if (TextUtils.isEmpty((CharSequence)s)) {
                NotificationReminder.LOG.debug("new package name is empty");
            }
            else {
                final Context context2 = instance.context;
                final Spanned fromHtml = Html.fromHtml(context2.getResources().getString(R.string.notification_title_app_installed, new Object[] { DeviceUtils.getAppLabel(context2, s) }));
                final String string = context2.getString(R.string.notification_desc_antivirus_app);
                final NotificationContent notificationContent = new NotificationContent((CharSequence)fromHtml, string);
                notificationContent.actionText = context2.getString(R.string.scan);
                final Bitmap drawableToBitmap = DeviceUtils.drawableToBitmap(DeviceUtils.getAppIcon(context2, s));
                notificationContent.subIconBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.keep_ic_notification_antivirus);
                notificationContent.iconBitmap = drawableToBitmap;
                notificationContent.smallIconResId = 2131232570;
                notificationContent.toFeature = "antivirus";
                (notificationContent.params = new Bundle()).putString("avsa://package_name", s);
                shown = NotificationBuilder.showNotification(220906, context2, notificationContent);
                // The reminder is recorded only after a successful show, so a failed show records
                // nothing.
                if (shown) {
                    NotificationReminder.trackReminderShown(12);
                }
            }
        }
        return shown;
    }
    
    @Override
    public final boolean onAppRemoved(final Context context, final String s, final boolean b) {
        return false;
    }
    
    /**
     * Always returns false; its only effects are the counter update and the possible main-thread
     * post.
     */
    @Override
    public final boolean onAppUpdated(final Context context, final String s, final boolean b) {
        if (TextUtils.isEmpty((CharSequence)AppUtils.getInstallerPackage(context, s))) {
            final String concatStrings = LogMessages.concatStrings("App package is installed by trusted source, package: ", s);
            AppInstallReceiver.LOG.debug(concatStrings);
            return false;
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", 0);
        if (sharedPreferences == null || sharedPreferences.getBoolean("is_realtime_monitor_enabled", true)) {
            final SharedPreferences sharedPreferences2 = context.getSharedPreferences("antivirus", 0);
            // Reads the stored count, treating a missing file or key as zero, and adds one.
            final int n2 = (sharedPreferences2 == null ? 0 : sharedPreferences2.getInt("upgraded_non_scanned_apps_count", 0)) + 1;
            final SharedPreferences sharedPreferences3 = context.getSharedPreferences("antivirus", 0);
            SharedPreferences.Editor edit;
            if (sharedPreferences3 == null) {
                edit = null;
            }
            else {
                edit = sharedPreferences3.edit();
            }
            // The count is written before the remote flag is checked, so it keeps growing even
            // while scan notifications are off.
            if (edit != null) {
                edit.putInt("upgraded_non_scanned_apps_count", n2);
                edit.apply();
            }
            if (!RemoteConfig.getInstance().getBoolean("notify", "IsPackageScanNotificationEnabled", false)) {
                return false;
            }
            // From the fifth counted update on, each further update posts again, as nothing here
            // resets the counter: stored 4 becomes 5 and posts, and stored 5 becomes 6 and posts
            // again.
            if (n2 >= 5) {
                this.mainHandler.post(new AppTrafficInfo(context, n2, 0));
            }
        }
        return false;
    }
}
