/*
 * Offers a notification that leads to the recent-apps feature, gated by the base check and a
 * remote-config flag. buildNotification returns fixed content with an empty body. The last-shown
 * time is persisted under "last_remind_recent_apps" in the "notification_reminder" preferences.
 * getRemindInterval is not overridden, so the interval inherited from BaseReminder applies.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class RecentAppsReminder extends BaseReminder {

    /**
     * Unlike the other reminders here, the caller supplies the id, which is passed straight to
     * BaseReminder.
     */
    public RecentAppsReminder(Context context, int id) {
        super(context, id);
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            return false;
        }
        // The flag defaults to false, so this reminder is off unless remote config enables it.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsRecentAppsNotificationEnabled",
                false)) {
            return false;
        }
        return true;
    }

    @Override
    public final NotificationContent buildNotification() {
        String title = context.getString(R.string.notification_check_manage_recent_apps_title);
        // The body text is left empty, so only the title carries the message.
        String defaultMsg = "";

        NotificationContent recentAppsRemind = new NotificationContent(title, defaultMsg);
        recentAppsRemind.actionText = context.getString(R.string.view);
        recentAppsRemind.iconResId = R.drawable.keep_ic_notification_recent_apps;
        recentAppsRemind.smallIconResId = 2131232587;
        recentAppsRemind.toFeature = "recent_apps";
        return recentAppsRemind;
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        // apply() saves asynchronously. A null prefs or editor skips the save.
        if (editor != null) {
            editor.putLong("last_remind_recent_apps", time);
            editor.apply();
        }
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Yields 0 when no time is stored or prefs is null.
        return prefs != null ? prefs.getLong("last_remind_recent_apps", 0) : 0;
    }

    @Override
    public final int getNotificationId() {
        return 230408;
    }
}
