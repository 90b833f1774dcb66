/*
 * Handles the daily report broadcast and posts the app diary notification. It returns early on a
 * null intent, or when the report was switched off in the app_diary preferences. Otherwise it
 * reschedules the next day's alarm before checking the remote flag, so the daily alarm chain keeps
 * going even while the notification is turned off remotely. When posting is allowed, it sets up
 * the channel on Android O and later and builds collapsed and expanded custom views. It posts them
 * under a fixed id, with a tap intent that opens the landing screen at the app diary feature.
 */
package clean.lib.appdiary.receiver;

import channelsupport.ChannelSupport;

import SolveTra.DailyReportAlarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.remoteconfig.RemoteConfig;

import app.dispatch2.NotificationReminder;

import device.rom.SamsungRom;

import app.core.Logger2;

import toolbar.notification.ChannelFactory;

import notification.cleaner.ChannelSettingsUtils;
import notification.cleaner.NotificationChannelUtils;

import app.toolbar.ToolbarSettings;

import settings.SettingsItemClickHandler;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;

import java.util.Random;

/**
 * 用于发送 App Diary 类型的提醒
 */
public class AppDiaryNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("AppDiaryNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        LOG.debug("==> onReceive");

        // 每日报告被 disable 了，不显示通知，直接返回
        SharedPreferences prefs = context.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        // With a default of true, a missing key counts as enabled. Only an explicit false, as
        // written by the settings toggle, stops here, and then no next alarm is scheduled either.
        if (prefs != null && !prefs.getBoolean("daily_report_enabled", true)) {
            LOG.debug("daily report not enabled");
            return;
        }

        // 安排下一次提醒
        DailyReportAlarm.getInstance(context).scheduleNextDayReport();

        // The default is false, so the notification stays off unless the remote config turns it
        // on.
        if (!RemoteConfig.getInstance().getBoolean(
            "notify", "IsAppDiaryNotificationEnabled", false)) {
            return;
        }

        NotificationReminder reminder = NotificationReminder.getInstance(context);
        Context appContext = reminder.context;
        // Channels exist only from Android O. The channel is created on every broadcast with its
        // sound cleared and vibration off, before the builder below posts to the app_diary channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                ChannelSupport.prepare();
                NotificationChannel channel = ChannelFactory.createAppDiaryChannel(appContext.getString(R.string.title_app_diary));
                ChannelSettingsUtils.clearChannelSound(channel);
                NotificationChannelUtils.disableVibration(channel);
                manager.createNotificationChannel(channel);
            }
        }
        ToolbarSettings.preferences.getClass();

        Intent landingIntent = new Intent(appContext, LandingActivity.class);
        landingIntent.setAction("jump_feature");
        landingIntent.putExtra("from_ui", "Notification");
        landingIntent.putExtra("to_feature", "app_diary");
        // A random request code gives each broadcast its own PendingIntent instead of updating an
        // earlier one. An explicit mutability flag is required when targeting Android 12 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, new Random().nextInt(), landingIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "app_diary");
        SettingsItemClickHandler viewFactory = new SettingsItemClickHandler(reminder, 9);
        RemoteViews contentView = (RemoteViews) viewFactory.apply(R.layout.keep_notification_reminder);
        RemoteViews bigContentView = (RemoteViews) viewFactory.apply(R.layout.keep_notification_reminder_expanded);
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(bigContentView);
        builder.setSmallIcon(2131232572);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        // On devices where SamsungRom.isSamsung returns true, the collapsed custom view is also
        // used as the heads-up view.
        if (SamsungRom.isSamsung()) {
            builder.setCustomHeadsUpContentView(contentView);
        }

        NotificationManager notificationManager =
            (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // A fixed id means a new report replaces an earlier one still in the shade rather than
            // stacking. Tracking runs only when a manager was found and notify was called.
            notificationManager.notify(190307, builder.build());
            NotificationReminder.trackReminderShown(8);
        }
    }
}
