/*
 * Dispatches incoming push messages by case-insensitive action type. For notify_remind it queues a
 * reminder job, but only during daytime hours. For christmas_sale it posts a custom notification
 * when the user lacks pro access and a remote flag allows it. For news it either shows the item
 * now or stores it for later, depending on a scheduler check. Each branch returns true except an
 * unknown action or a news push with missing fields. A high-priority push starts the toolbar
 * service before the action is examined.
 */
package app.push2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import app.core.Logger2;
import app.dispatch2.NotificationReminder;
import app.license.LicenseManager2;
import device.DeviceCompat;
import app.remoteconfig.RemoteConfig;
import app.toolbar.ToolbarManager;
import app.ui.callbacks.DispatchingCallback;
import app.push.PushNewsStore;
import clean.lib.main.service.NotificationReminderJobIntentService;
import push.PushListener;

import channelsupport.ChannelSupport;
import toolbar.notification.NotificationChannels;
import notification.cleaner.ChannelSettingsUtils;
import channelsound.ChannelSound;
import app.push.data.PushNewsData;
import app.toolbar.ToolbarSettings;
import newsnotify.NewsNotificationScheduler;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public final class PushBroadcastHandler implements PushListener {

    public static final Logger2 log = new Logger2("PushBroadcastHandler");

    @Override
    public final boolean handlePushAction(Context context, @NonNull String actionType, @Nullable JSONObject msgData, boolean isHighPriority) {
        // Runs for every high-priority push, including ones whose action is then rejected.
        if (isHighPriority) {
            log.debug("handle high priority push");
            ToolbarManager.getInstance(context).startToolbarService();
        }

        if (actionType.equalsIgnoreCase("notify_remind")) {
            log.debug("action: notify_remind");
            try {
                // The current time is formatted to HH:mm and parsed back, so all three dates fall
                // on the same base day and only the time of day is compared.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                String formCurTime = formatter.format(new Date());
                Date curTime = formatter.parse(formCurTime);

                Date begin = formatter.parse("7:00");
                Date end = formatter.parse("22:00");

                Calendar nowTime = Calendar.getInstance();
                nowTime.setTime(curTime);
                Calendar beDate = Calendar.getInstance();
                beDate.setTime(begin);
                Calendar aeDate = Calendar.getInstance();
                aeDate.setTime(end);

                // Only remind between 7:00 and 22:00
                if (!nowTime.before(aeDate)) {
                    // Outside the window the push still counts as handled, though nothing is
                    // queued.
                    return true;
                }
                // 7:00 exactly is not after the start, so it is skipped too; the window is
                // exclusive at both ends.
                if (!nowTime.after(beDate)) {
                    return true;
                }
            } catch (ParseException e) {
                // A parse failure is only logged and falls through, so the reminder is queued
                // without the time check.
                log.error(null, e);
            }
            log.debug("try send notification");
            // The reminder job service runs the check off the main thread, so the push callback
            // returns at once.
            JobIntentService.enqueueWork(context, NotificationReminderJobIntentService.class,
                    NotificationReminderJobIntentService.JOB_ID, new Intent());
            return true;
        } else if (actionType.equalsIgnoreCase("christmas_sale")) {
            log.debug("action: christmas_sale");
            NotificationReminder reminder = NotificationReminder.getInstance(context);
            Context appContext = reminder.context;
            // The remote flag defaults to false, so the sale notification is off unless the config
            // enables it.
            if (!LicenseManager2.getInstance(appContext).hasProAccess()
                    && RemoteConfig.getInstance().getBoolean("notify", "IsChristmasSaleNotificationEnabled", false)) {
                // Channels exist only from API 26, and the notification below names this channel,
                // so it must be created first.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationManager manager = (NotificationManager) appContext.getSystemService("notification");
                    if (manager != null) {
                        ChannelSupport.prepare();
                        NotificationChannel channel = NotificationChannels.createChristmasSaleChannel(appContext.getString(R.string.text_merry_christmas));
                        ChannelSettingsUtils.setChannelSound(channel, Settings.System.DEFAULT_NOTIFICATION_URI);
                        manager.createNotificationChannel(channel);
                    }
                }
                ToolbarSettings.preferences.getClass();
                Intent intent = new Intent(appContext, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "Notification");
                intent.putExtra("to_feature", "christmas_sale");
                // A random request code keeps this PendingIntent from matching an earlier one with
                // the same intent.
                PendingIntent contentIntent = PendingIntent.getActivity(appContext, new Random().nextInt(), intent, 201326592);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "christmas_sale");
                // One factory builds both the collapsed and expanded custom views from their two
                // layouts.
                DispatchingCallback viewFactory = new DispatchingCallback(reminder, 8);
                RemoteViews contentView = (RemoteViews) viewFactory.apply(R.layout.keep_notification_reminder);
                RemoteViews bigContentView = (RemoteViews) viewFactory.apply(R.layout.keep_notification_reminder_expanded);
                builder.setCustomContentView(contentView);
                builder.setCustomBigContentView(bigContentView);
                builder.setSmallIcon(2131232579);
                builder.setContentIntent(contentIntent);
                builder.setShowWhen(true);
                builder.setAutoCancel(true);
                builder.setDefaults(-1);
                builder.setPriority(1);
                builder.setWhen(System.currentTimeMillis());
                // The collapsed layout doubles as the heads-up view where supported
                if (DeviceCompat.supportsHeadsUp()) {
                    // Reuses the collapsed view rather than inflating a third layout.
                    builder.setCustomHeadsUpContentView(contentView);
                }
                NotificationManager manager = (NotificationManager) appContext.getSystemService("notification");
                if (manager != null) {
                    // The fixed id makes a repeat sale push replace the earlier notification
                    // instead of stacking, and the shown event is tracked only when the manager
                    // exists.
                    manager.notify(220509, builder.build());
                    NotificationReminder.trackReminderShown(11);
                }
            }
            // Returns true whether or not a notification was actually posted.
            return true;
        } else if (actionType.equalsIgnoreCase("news")) {
            log.debug("action: news");
            // A news push without data is rejected.
            if (msgData == null) {
                return false;
            }
            PushNewsData pushNewsData = PushNewsData.fromJson(msgData);
            // Title, content and link must all be non-empty, and TextUtils.isEmpty treats null as
            // empty.
            if (TextUtils.isEmpty(pushNewsData.title)
                    || TextUtils.isEmpty(pushNewsData.content)
                    || TextUtils.isEmpty(pushNewsData.contentUrl)) {
                return false;
            }
            NewsNotificationScheduler scheduler = NewsNotificationScheduler.getInstance();
            Context applicationContext = context.getApplicationContext();
            scheduler.getClass();
            boolean canShow = NewsNotificationScheduler.canShowNow(applicationContext);
            Logger2 schedulerLog = NewsNotificationScheduler.log;
            // If now is not allowed, the news is saved so it can be shown later rather than
            // dropped.
            if (canShow) {
                schedulerLog.debug("Show news notification");
                NotificationReminder.getInstance(applicationContext).sendNewsNotification(pushNewsData, false);
            } else {
                schedulerLog.debug("Delay news notification");
                PushNewsStore.saveLastPushNews(applicationContext.getApplicationContext(), pushNewsData);
            }
            return true;
        } else {
            // Unknown actions return false so the caller knows this listener did not handle them.
            log.debug("Unexpected action, actionType: " + actionType);
            return false;
        }
    }
}
