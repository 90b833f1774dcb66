/*
 * Decides when to show the junk-clean notification and builds a title from the days since the last
 * clean. The interval comes from a frequency setting; any unrecognised value returns -1, and
 * BaseReminder then refuses to remind. shouldRemind further needs a remote flag, a day since
 * install and a day since the stored clean time. buildNotification reads that same clean time and
 * falls back to install_time in the main preferences.
 */
package app.notification.reminder;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.dispatch2.ReminderKeys;
import app.core.Logger2;
import app.main.AppPrefs;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class MireRiaReminder extends BaseReminder {

    public static final Logger2 LOG = Logger2.forClass(MireRiaReminder.class);

    public MireRiaReminder(final Context context, final int type) {
        super(context, type);
    }


    /**
     * Interval from the junk clean reminder frequency setting, -1 for any other setting value.
     */
    @Override
    public final long getRemindInterval() {
        // Maps setting 0, 1 and 2 to 1, 3 and 7 days; for example, 2 gives 604,800,000 ms.
        final int value = ReminderKeys.reminderKey.getInt(context, 1,
                "frequency_junk_clean_reminder");
        if (value == 0) {
            return AlarmManager.INTERVAL_DAY;
        } else if (value == 1) {
            return AlarmManager.INTERVAL_DAY * 3;
        } else if (value == 2) {
            return AlarmManager.INTERVAL_DAY * 7;
        }
        return -1;
    }

    @Override
    public final boolean shouldRemind() {
        // check super method first
        if (!super.shouldRemind()) {
            LOG.debug("Shouldn't remind because of min remind interval of the remind of MireRia.");
            return false;
        }

        // return when not enable junk clean reminder config.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsMireRiaNotificationEnabled",
                false)) {
            return false;
        }

        // return if in 1 day from install.
        final long now = System.currentTimeMillis();
        final long installTime = AppPrefs.getInstallTime(context);
        // Blocks for the first 86,400,000 ms after the install time that AppPrefs returns.
        if (now - installTime < 24 * 60 * 60 * 1000) {
            LOG.debug("Shouldn't remind because it is in 1 day after first install.");
            return false;
        }

        // return when user already cleaned within 1 day.
        final long checkTime = System.currentTimeMillis();
        final SharedPreferences mireRiaPreferences = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        final long lastClean = checkTime
                - (mireRiaPreferences == null ? 0 : mireRiaPreferences.getLong("last_clean_junk_time", 0));
        // A clean that was never recorded reads 0, so the difference is the full current time and
        // passes. A clean time ahead of the clock gives a negative value and also passes.
        if (lastClean > 0 && lastClean < 24 * 60 * 60 * 1000L) {
            LOG.debug("Shouldn't remind because of min clean interval of the last MireRia.");
            return false;
        }

        return true;
    }

    /**
     * Always returns content; only the day count in the title varies.
     */
    @Override
    public final NotificationContent buildNotification() {
        final long now = System.currentTimeMillis();
        final SharedPreferences mireRiaPreferences = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        long lastMireRiaTime = mireRiaPreferences == null ? 0
                : mireRiaPreferences.getLong("last_clean_junk_time", 0);
        if (lastMireRiaTime == 0) {
            // fall back to the install time when junk was never cleaned
            final SharedPreferences mainPreferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            lastMireRiaTime = mainPreferences != null ? mainPreferences.getLong("install_time", 0) : 0;
        }
        // Integer division yields whole days, so a clean 2.5 days ago gives 2. Less than a day, or
        // a time ahead of the clock, gives 0 or less, which is raised to 1 so the plural count is
        // at least one.
        int needCleanDays = (int) ((now - lastMireRiaTime) / (24 * 60 * 60 * 1000));
        if (needCleanDays <= 0) {
            needCleanDays = 1;
        }

        final String title = context.getResources().getQuantityString(R.plurals.notification_title_need_clean,
                needCleanDays, needCleanDays);

        final NotificationContent content = new NotificationContent(Html.fromHtml(title),
                context.getString(R.string.notification_desc_junk_clean));
        content.actionText = context.getString(R.string.btn_notification_clean);
        content.iconResId = R.drawable.keep_img_notification_clean_logo;
        content.largeIconRes = R.drawable.keep_img_icon_big_junk;
        content.toFeature = "junk_clean";
        return content;
    }

    @Override
    public final int getNotificationId() {
        return 180813;
    }

    @Override
    public final long getLastRemindTime() {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Defaults to -1 when the reminder has never fired, which the base interval check treats
        // as long ago.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_junk_clean_time", -1) : -1;
    }

    @Override
    public final void setLastRemindTime(final long time) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_remind_junk_clean_time", time).apply();
        }
    }

}
