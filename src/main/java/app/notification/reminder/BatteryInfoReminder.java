/*
 * Decides whether a battery-info notification is due and builds its content. shouldRemind chains
 * the BaseReminder check, a remote-config switch and a minimum install age. buildNotification
 * chooses the title by stage. The last-shown time is kept in the private "notification_reminder"
 * preferences under its own key, and this class overrides the interval and last-remind-time
 * accessors that BaseReminder declares.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.main.AppPrefs;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class BatteryInfoReminder extends BaseReminder {

    /**
     * Picks both the title and the interval. The only constructor sets it to STAGE_COMMON, so the
     * charging-full and draining branches run only if that assignment changes.
     */
    public final int stage;

    public BatteryInfoReminder(Context context) {
        super(context, 20);

        stage = STAGE_COMMON;
    }

    @Override
    public final long getRemindInterval() {
        // Charging-full and draining repeat after 300000 ms (5 minutes). Every other stage,
        // including the common one, waits 86400000 ms (24 hours).
        return (stage == STAGE_CHARGING_FULL || stage == STAGE_DRAINING)
                ? 300000L : 86400000L;
    }

    @Override
    public final boolean shouldRemind() {
        // The base class check runs first, and a false from it ends the decision.
        if (!super.shouldRemind()) {
            return false;
        }
        // The flag defaults to false, so this reminder stays off until remote config turns it on.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsBatteryNotificationEnabled",
                false)) {
            return false;
        }
        // Example: installed at time T and checked at T+240000 ms gives 240000 < 300000, so the
        // result is false; from T+300000 on, the check passes.
        long installTime = AppPrefs.getInstallTime(context);
        // Only remind once the app has been installed for at least five minutes
        if (System.currentTimeMillis() - installTime < 300000L) {
            return false;
        }
        return true;
    }

    @Override
    public final NotificationContent buildNotification() {
        String title;
        String defaultMsg;
        // All stages share the common comment text and differ only in title. An unknown stage
        // returns null, so callers must cope with having no content.
        switch (stage) {
            case STAGE_COMMON:
                defaultMsg = context.getResources().getString(R.string.battery_info_notification_comment_common);
                title = context.getResources().getString(R.string.battery_info_notification_title_common);
                break;
            case STAGE_CHARGING_FULL:
                defaultMsg = context.getResources().getString(R.string.battery_info_notification_comment_common);
                title = context.getResources().getString(R.string.battery_info_notification_title_charging_full);
                break;
            case STAGE_DRAINING:
                defaultMsg = context.getResources().getString(R.string.battery_info_notification_comment_common);
                title = context.getResources().getString(R.string.battery_info_notification_title_draining);
                break;
            default:
                return null;
        }

        NotificationContent batteryRemind = new NotificationContent(title, defaultMsg);
        batteryRemind.actionText = context.getString(R.string.check);
        batteryRemind.iconResId = R.drawable.keep_ic_notification_battery_info;
        batteryRemind.smallIconResId = 2131232576;
        batteryRemind.toFeature = "battery_info";
        return batteryRemind;
    }

    @Override
    public final void setLastRemindTime(long time) {
        // Saved under "last_remind_battery_info". apply() writes asynchronously, and a null prefs
        // or editor skips the save without error.
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            editor.putLong("last_remind_battery_info", time);
            editor.apply();
        }
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Yields 0 when nothing is stored or prefs is null.
        return prefs != null ? prefs.getLong("last_remind_battery_info", 0) : 0;
    }

    @Override
    public final int getNotificationId() {
        // A fixed id that differs from the ids of the other reminders here: 230531, 230408 and
        // 230322.
        return 230613;
    }

    /**
     * Stage codes compared in getRemindInterval and buildNotification.
     */
    private static final int STAGE_COMMON = 0;
    private static final int STAGE_CHARGING_FULL = 1;
    private static final int STAGE_DRAINING = 2;
}
