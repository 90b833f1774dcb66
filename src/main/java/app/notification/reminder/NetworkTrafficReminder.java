/*
 * Decides when to show the network-traffic notification and builds its fixed content. After
 * BaseReminder's check with a one-day interval, it needs a remote flag, five minutes since install
 * and a day since the last scan. The scan time is read from its own preferences file. Unlike its
 * sibling reminders it logs nothing when it declines.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.main.AppPrefs;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class NetworkTrafficReminder extends BaseReminder {

    public NetworkTrafficReminder(final Context context, final int type) {
        super(context, type);
    }

    /**
     * Uses a fixed interval of one day instead of the configured one.
     */
    @Override
    public final long getRemindInterval() {
        // One day is 86,400,000 ms, which fits in an int.
        return 24 * 60 * 60 * 1000;
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }

        // if not enabled.
        if (!RemoteConfig.getInstance().getBoolean("notify",
                "IsNetworkTrafficNotificationEnabled", false)) {
            return false;
        }

        // in 5 minutes after first install
        final long now = System.currentTimeMillis();
        final long installTime = AppPrefs.getInstallTime(this.context);
        // Declines during the first 300,000 ms after the install time that AppPrefs returns.
        if (now - installTime < 5 * 60 * 1000) {
            return false;
        }

        // should not remind within 1 day since last scan
        final long lastScanTime = System.currentTimeMillis() - NetworkTrafficPrefs.getLastNetworkTrafficScanTime(this.context);
        // Reminds when the scan time is unset (0, giving the whole current time), ahead of the
        // clock (difference at most 0) or at least a day old. A scan 30 hours ago passes; one 3
        // hours ago does not.
        return lastScanTime <= 0 || lastScanTime >= 24 * 60 * 60 * 1000;
    }

    /**
     * Always returns content, so BaseReminder.remind succeeds or fails only on showing it.
     */
    @Override
    public final NotificationContent buildNotification() {
        final Context context = this.context;
        final String title = context.getResources().getString(R.string.notification_title_network_traffic);

        final NotificationContent notificationContent = new NotificationContent(Html.fromHtml(title),
                context.getString(R.string.notification_desc_network_traffic));
        notificationContent.actionText = context.getString(R.string.btn_notification_check);
        notificationContent.iconResId = R.drawable.keep_img_notification_network_traffic_logo;
        notificationContent.largeIconRes = R.drawable.keep_img_icon_big_network;
        notificationContent.toFeature = "network_traffic";
        return notificationContent;
    }

    @Override
    public final int getNotificationId() {
        return 230406;
    }

    @Override
    public final long getLastRemindTime() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Defaults to 0 when the reminder has never fired, which the base interval check treats as
        // long ago.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_network_traffic", 0) : 0;
    }

    @Override
    public final void setLastRemindTime(final long time) {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_remind_network_traffic", time).apply();
        }
    }

    /**
     * Holds the preferences file name and key for the scan time. A missing file or key reads as 0,
     * meaning no scan recorded.
     */
    private static final class NetworkTrafficPrefs {

        private static final String NAME = "network_traffic";

        private static final String KEY_LAST_NETWORK_TRAFFIC_SCAN_TIME = "last_network_traffic_scan_time";

        private static long getLastNetworkTrafficScanTime(final Context context) {
            final SharedPreferences preference = context.getSharedPreferences(NAME,
                    Context.MODE_PRIVATE);
            return preference == null ? 0 : preference.getLong(KEY_LAST_NETWORK_TRAFFIC_SCAN_TIME, 0);
        }

    }
}
