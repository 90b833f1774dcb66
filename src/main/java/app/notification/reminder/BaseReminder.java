/*
 * Base for the reminders: it holds the application context and the reminder type, gates reminding
 * on launch count and a minimum interval, and drives showing. Subclasses supply the content, the
 * notification id and the persisted last-remind time. remind builds the content, shows it through
 * NotificationBuilder and records the current time only when showing succeeded.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch2.NotificationBuilder;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

public abstract class BaseReminder implements Reminder {

    public final Context context;

    public final int type;

    public BaseReminder(final Context context, final int type) {
        this.type = type;
        this.context = context.getApplicationContext();
    }

    public abstract NotificationContent buildNotification();

    public abstract int getNotificationId();

    public abstract long getLastRemindTime();

    public long getRemindInterval() {
        return RemoteConfig.getInstance().getLong(24 * 60 * 60 * 1000L,
                "NotificationRemindIntervalOfEachType");
    }

    @Override
    public boolean shouldRemind() {
        boolean remind = true;
        final SharedPreferences preferences = this.context.getSharedPreferences("main", Context.MODE_PRIVATE);
        final int nLaunchTimes = preferences == null ? 0 : preferences.getInt("launch_times", 0);
        final long remindInterval;
        if (nLaunchTimes < 1) {
            remind = false;
        } else if ((remindInterval = this.getRemindInterval()) <= 0) {
            remind = false;
        } else {
            final long now = System.currentTimeMillis();
            long lastRemindTime = this.getLastRemindTime();
            // Blocks only while the last remind lies in the past and within the interval. A
            // default of -1 or 0, or a time ahead of the clock, lets the reminder through. For
            // example, a one-day interval with the last remind 23 hours ago blocks.
            if (now >= lastRemindTime && now - lastRemindTime <= remindInterval) {
                remind = false;
            }
        }
        return remind;
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public boolean remind() {
        boolean mustRemind = false;
        final NotificationContent notify = this.buildNotification();
        if (notify != null) {
            if (NotificationBuilder.showNotification(this.getNotificationId(), this.context, notify)) {
                mustRemind = true;
            }
        }
        if (mustRemind) {
            this.setLastRemindTime(System.currentTimeMillis());
        }
        return mustRemind;
    }
}
