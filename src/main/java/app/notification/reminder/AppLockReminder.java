/*
 * Decides whether to show the app-lock promotion notification and builds it from a cached list of
 * installed apps recommended for locking. shouldRemind first applies BaseReminder's launch-count
 * and interval gate with a fixed four-day interval. It then checks a remote flag, the lock-enabled
 * preference and a cap on how many times the reminder has fired. buildNotification reads the
 * cached list and queues a background refresh when the cache is missing or stale. remind bumps a
 * persisted counter only after the base class reports the notification was shown.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import app.lock.LockManager;
import app.core.Logger2;
import notification.NotificationContent;
import app.remoteconfig.RemoteConfig;
import clean.lib.applock.service.RefreshInstalledRecommendToLockAppsCacheJobIntentService;

import fileexplorer.filemanager.ds.R;

public final class AppLockReminder extends BaseReminder {

    public static final Logger2 LOG = Logger2.forClass(AppLockReminder.class);

    public AppLockReminder(final Context context, final int type) {
        super(context, type);
    }

    /**
     * Uses a fixed interval of four days instead of the configured one.
     */
    @Override
    public final long getRemindInterval() {
        // Four days in milliseconds is 345,600,000, which still fits in an int before it is
        // widened to long.
        return 4 * 24 * 60 * 60 * 1000;
    }

    /**
     * Returns false at the first failing check. The remote flag defaults to false, so a missing
     * config value keeps this reminder off.
     */
    @Override
    public final boolean shouldRemind() {
        // check super method first
        if (!super.shouldRemind()) {
            LOG.debug("Shouldn't remind because of min remind interval of the remind of AppLock.");
            return false;
        }

        // return when not enable Locker reminder config.
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsAppLockNotificationEnabled",
                false)) {
            return false;
        }

        // return when Locker is already opened.
        final SharedPreferences appLockPreferences = this.context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (appLockPreferences != null && appLockPreferences.getBoolean("lock_enabled", false)) {
            LOG.debug("Shouldn't remind because AppLock is already enabled.");
            return false;
        }

        // stop once the remind count is above 4.
        if (this.getRemindAppLockTimes() > 4) {
            LOG.debug("Shouldn't remind because remind times is reach the max times.");
            return false;
        }

        return true;
    }

    /**
     * Returns null when there are no recommended apps, in which case BaseReminder.remind shows
     * nothing and records no time.
     */
    @Override
    public final NotificationContent buildNotification() {
        final Context context = this.context;
        final Context lockContext = LockManager.getInstance(context).appContext;

        final SharedPreferences preferences = lockContext.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final String cache = preferences == null ? null
                : preferences.getString("installed_recommend_to_lock_apps_cache", null);
        final String[] recommendApps;
        // An empty or absent cache queues a refresh job and produces no notification on this call.
        if (TextUtils.isEmpty(cache)) {
            LockManager.LOG.debug("No Recommend Installed Apps, refresh cache now");
            // Both enqueue calls pass the same job id, since JobIntentService expects one id per
            // service class.
            JobIntentService.enqueueWork(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class,
                    180903, new Intent(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class));
            recommendApps = null;
        } else {
            // refresh the cache again when it is older than 1 day
            final long now = System.currentTimeMillis();
            final SharedPreferences cachePreferences = lockContext.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            final long sinceCached = now - (cachePreferences == null ? 0
                    : cachePreferences.getLong("cache_installed_recommend_to_lock_apps_time", 0));
            // A negative age means the stored time is ahead of the clock, and a missing time reads
            // as 0. Either case, like an age over a day, queues a refresh, but the current cache
            // is still used below.
            if (sinceCached < 0 || sinceCached > 24 * 60 * 60 * 1000L) {
                LockManager.LOG.debug("More than 1 day since last refresh Installed Recommend to lock Apps, refresh again.");
                JobIntentService.enqueueWork(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class,
                        180903, new Intent(lockContext, RefreshInstalledRecommendToLockAppsCacheJobIntentService.class));
            }
            // The regex escapes the pipe, and split drops trailing empty pieces. So "a|b|" gives 2
            // apps and "|" gives none, which the next check turns into a null result.
            recommendApps = cache.split("\\|");
        }
        if (recommendApps == null || recommendApps.length == 0) {
            LOG.debug("No recommend apps for AppLock");
            return null;
        }

        final int numOfRecommendApps = recommendApps.length;
        // The app count both picks the plural form and fills the format argument; for example, a
        // cache of "a|b|c" passes 3 for each.
        final String title = context.getResources().getQuantityString(R.plurals.notification_title_applock,
                recommendApps.length, numOfRecommendApps);

        final NotificationContent content = new NotificationContent(Html.fromHtml(title),
                context.getString(R.string.notification_desc_applock));
        content.actionText = context.getString(R.string.protect);
        content.iconResId = R.drawable.keep_ic_notification_applock;
        content.largeIconRes = R.drawable.keep_ic_icon_big_protect;
        content.toFeature = "app_lock";
        return content;
    }

    @Override
    public final int getNotificationId() {
        return 180827;
    }

    @Override
    public final long getLastRemindTime() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Defaults to -1 when the reminder has never fired, so the base interval check sees a very
        // large gap and allows the first reminder.
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_applock_time", -1) : -1;
    }

    @Override
    public final void setLastRemindTime(final long timeInMillis) {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_remind_applock_time", timeInMillis).apply();
        }
    }

    /**
     * Holds the number of shown reminders minus one: -1 before the first, 0 after it. It is kept
     * in the same preferences file as the last-remind time.
     */
    private long getRemindAppLockTimes() {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("remind_applock_times", -1) : -1;
    }

    private void setRemindAppLockTimes(final long times) {
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("remind_applock_times", times).apply();
        }
    }

    @Override
    public final boolean remind() {
        // Only content that was built and shown counts toward the cap. A null result from
        // buildNotification or a failed show leaves the counter unchanged.
        final boolean mustRemind = super.remind();
        if (mustRemind) {
            final long remindAppLockTimes = this.getRemindAppLockTimes();
            this.setRemindAppLockTimes(remindAppLockTimes + 1);
        }
        return mustRemind;
    }
}
