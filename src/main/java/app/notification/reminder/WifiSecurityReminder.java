/*
 * Prompts a Wi-Fi security scan by notification, using a 72-hour remind interval. shouldRemind
 * requires the base check, a remote-config flag and at least one day since install.
 * buildNotification returns fixed scan content. The last-shown time is written through
 * SharedPreferences into "notification_reminder" and read back through ReminderKeys.reminderKey,
 * both with the key "last_remind_wifi_security_scan".
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch2.ReminderKeys;
import app.main.AppPrefs;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class WifiSecurityReminder extends BaseReminder {

    public WifiSecurityReminder(Context context) {
        super(context, 16);
    }

    @Override
    public final long getRemindInterval() {
        // 72 hours
        return 259200000L;
    }

    @Override
    public final boolean shouldRemind() {
        // The base class check must pass before the flag and install age are looked at.
        if (!super.shouldRemind()) {
            return false;
        }
        // The flag defaults to false, so this reminder is off until remote config enables it.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsWifiSecurityNotificationEnabled",
                false)) {
            return false;
        }
        // Example: installed at T and checked at T+43200000 ms (12 hours) gives 43200000 <
        // 86400000, so false; the check passes from T+86400000 on.
        long installTime = AppPrefs.getInstallTime(context);
        // Only remind once the app has been installed for at least a day
        if (System.currentTimeMillis() - installTime < 86400000L) {
            return false;
        }
        return true;
    }

    @Override
    public final NotificationContent buildNotification() {
        String title = context.getString(R.string.notification_wifi_security_new_wifi_scan);
        String defaultMsg = context.getString(R.string.text_scan_now);

        NotificationContent wifiScanRemind = new NotificationContent(title, defaultMsg);
        wifiScanRemind.actionText = context.getString(R.string.scan);
        wifiScanRemind.iconResId = R.drawable.keep_ic_notification_wifi_security_scan;
        wifiScanRemind.smallIconResId = 2131232592;
        wifiScanRemind.toFeature = "wifi_security";
        return wifiScanRemind;
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        // The write goes through apply(), asynchronously. A null prefs or editor means nothing is
        // saved.
        if (editor != null) {
            editor.putLong("last_remind_wifi_security_scan", time);
            editor.apply();
        }
    }

    @Override
    public final long getLastRemindTime() {
        // Reads with the same key name through ReminderKeys.reminderKey, and returns 0L when
        // nothing is stored.
        return ReminderKeys.reminderKey.getLong(context, "last_remind_wifi_security_scan", 0L);
    }

    @Override
    public final int getNotificationId() {
        return 230322;
    }
}
