/*
 * Decides when to show the similar-photos notification and builds its fixed content. shouldRemind
 * requires BaseReminder's check with a one-day interval, a remote flag, five minutes since install
 * and a day since the time stored in the similar_photo preferences. The last-remind time sits in
 * the shared reminder preferences under its own key, so the intervals of the reminders run
 * independently.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.core.Logger2;
import app.main.AppPrefs;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;

import fileexplorer.filemanager.ds.R;

public final class SimilarPhotosReminder extends BaseReminder {

    public static final Logger2 LOG = new Logger2(SimilarPhotosReminder.class.getSimpleName());

    public SimilarPhotosReminder(final Context context, final int type) {
        super(context, type);
    }

    /**
     * Uses a fixed interval of one day instead of the configured one.
     */
    @Override
    public final long getRemindInterval() {
        // One day is 86,400,000 ms, the same span as the pause after the stored entry time below.
        return 24 * 60 * 60 * 1000;
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            LOG.debug("Shouldn't remind because of min remind interval of the remind of SimilarPhotos.");
            return false;
        }

        // if not enabled.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsSimilarPhotosNotificationEnabled",
                false)) {
            return false;
        }

        // in 5 minutes after first install
        final long now = System.currentTimeMillis();
        final long installTime = AppPrefs.getInstallTime(this.context);
        // Declines while fewer than 300,000 ms have passed since the install time that AppPrefs
        // returns.
        if (now - installTime < 5 * 60 * 1000) {
            LOG.debug("Shouldn't remind because it is in 1 day after first install.");
            return false;
        }

        // should not remind within 1 day since last Entered SimilarPhotos
        final long lastEntered = System.currentTimeMillis() -
                SimilarPhotosPrefs.getLastEnteredSimilarPhotosTime(this.context);
        // An unset entry time reads 0, so the difference is the whole current time and passes. A
        // time ahead of the clock gives a negative difference and also passes. Only an age between
        // 0 and one day blocks.
        if (lastEntered > 0 && lastEntered < 24 * 60 * 60 * 1000L) {
            LOG.debug("Shouldn't remind because of min clean interval of the last entered SimilarPhotos.");
            return false;
        }
        return true;
    }

    /**
     * Always returns content, so BaseReminder.remind depends only on whether NotificationBuilder
     * shows it.
     */
    @Override
    public final NotificationContent buildNotification() {
        final Context context = this.context;
        final String title = context.getResources().getString(R.string.notification_title_similar_photos);

        final NotificationContent content = new NotificationContent(Html.fromHtml(title),
                context.getString(R.string.notification_desc_similar_photos));
        content.actionText = context.getString(R.string.btn_notification_clean);
        content.iconResId = R.drawable.keep_img_notification_similar_photos_logo;
        content.largeIconRes = R.drawable.keep_img_icon_big_section;

        content.toFeature = "similar_photos";
        return content;
    }

    @Override
    public final int getNotificationId() {
        return 230309;
    }

    @Override
    public final long getLastRemindTime() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Defaults to 0 when the reminder has never fired, which the base interval check treats as
        // long ago.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_similar_photos_time", 0) : 0;
    }

    @Override
    public final void setLastRemindTime(final long time) {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_remind_similar_photos_time", time).apply();
        }
    }

    /**
     * Reads the entry timestamp from the similar_photo preferences file. It returns 0 when the
     * file or key is missing, and the check above treats 0 as never entered.
     */
    private static final class SimilarPhotosPrefs {

        private static final String NAME = "similar_photo";

        private static final String KEY_LAST_ENTERED_SIMILAR_PHOTOS_TIME = "last_entered_similar_photos_time";

        private static long getLastEnteredSimilarPhotosTime(final Context context) {
            final SharedPreferences preference = context.getSharedPreferences(NAME,
                    Context.MODE_PRIVATE);
            return preference == null ? 0 : preference.getLong(KEY_LAST_ENTERED_SIMILAR_PHOTOS_TIME, 0);
        }

    }
}
