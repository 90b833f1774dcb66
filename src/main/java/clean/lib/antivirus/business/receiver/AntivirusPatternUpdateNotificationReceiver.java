/*
 * Shows a virus-pattern-update reminder notification when a broadcast arrives, unless something
 * stops it first. onReceive runs a chain of early returns: a null intent, two remote-config
 * switches that default to on, a check recorded in the "virus_scan" preferences less than 12 hours
 * ago, and a third switch that defaults to off. Only when all of these pass does it create the
 * "antivirus" channel on newer Android and build a notification from custom layouts. Tapping the
 * notification opens LandingActivity at the virus database update feature, and the reminder is
 * recorded as shown once it is posted.
 */
package clean.lib.antivirus.business.receiver;


import app.clean.ui.CallbackDispatcher;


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

import app.util.ActivityLauncher;

import app.core.Logger2;
import app.dispatch2.NotificationReminder;
import app.remoteconfig.RemoteConfig;

import device.rom.SamsungRom;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;

import notification.cleaner.ChannelSettingsUtils;
import notification.cleaner.NotificationChannelUtils;

public class AntivirusPatternUpdateNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 logger = new Logger2("AntivirusPatternUpdateNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without an intent carries nothing to act on, so it is ignored before any
        // config or preference lookup.
        if (intent == null) {
            return;
        }

        logger.debug("==> onReceive");

        // Both remote switches here default to true, so a missing remote value still lets the flow
        // continue.
        boolean isVirusPatternUpdateEnabled = RemoteConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true);
        if (!isVirusPatternUpdateEnabled) {
            logger.debug("Virus pattern update not enabled");
            return;
        }

        boolean isVirusPatternUpdateNotificationEnabled = RemoteConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateNotificationEnabled", true);
        if (!isVirusPatternUpdateNotificationEnabled) {
            logger.debug("Virus pattern update notification not enabled");
            return;
        }

        long currentTime = System.currentTimeMillis();
        long lastCheckVirusPatternTime = 0;

        // A missing key or a null preferences object leaves the time at 0, which the check below
        // treats as never checked.
        SharedPreferences preferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        if (preferences != null) {
            lastCheckVirusPatternTime = preferences.getLong("last_check_virus_pattern_update_time", 0);
        }

        // A check counts as recent only when the stored time is in the past and less than 12 hours
        // (43,200,000 ms) old. A time stored 5 hours ago suppresses the notification. One stored
        // 13 hours ago, never stored (0), or stored in the future falls through and notifies.
        boolean hasCheckedVirusPatternWithin12Hours = currentTime > lastCheckVirusPatternTime && (currentTime - lastCheckVirusPatternTime < 12 * 60 * 60 * 1000);
        if (hasCheckedVirusPatternWithin12Hours) {
            logger.debug("has checked virus pattern within 12 hours, no need to notify");
            return;
        }

        // Unlike the two switches above, this one defaults to false, so without a remote value the
        // notification is never sent.
        boolean isCheckVirusPatternUpdateNotificationEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsAntivirusPatternUpdateNotificationEnabled", false);
        if (!isCheckVirusPatternUpdateNotificationEnabled) {
            return;
        }

        NotificationReminder reminder = NotificationReminder.getInstance(context);
        NotificationReminder.LOG.debug("==> sendCheckVirusPatternUpdateNotification");
        // Everything below uses the reminder's context rather than the receiver's, for the
        // channel, the intent, the views and the manager.
        Context appContext = reminder.context;
        // Notification channels exist only from API 26, so older devices go straight to building
        // the notification. The channel id "antivirus" must match the id given to the builder
        // below.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager channelManager = (NotificationManager) appContext.getSystemService("notification");
            if (channelManager != null) {
                ChannelSettingsUtils.doNothing();
                NotificationChannel channel = NotificationChannelUtils.createChannel("antivirus", appContext.getString(R.string.title_antivirus), 4);
                NotificationChannelUtils.disableVibration(channel);
                ChannelSettingsUtils.clearChannelSound(channel);
                channelManager.createNotificationChannel(channel);
            }
        }
        ActivityLauncher.getInstance(appContext);

        // The action and extras tell LandingActivity where the tap came from and which feature to
        // open. Request code 204 keeps this PendingIntent apart from ones created with other
        // codes.
        Intent landingIntent = new Intent(appContext, LandingActivity.class);
        landingIntent.setAction("jump_feature");
        landingIntent.putExtra("from_ui", "Notification");
        landingIntent.putExtra("to_feature", "virus_db_update");
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 204, landingIntent, 201326592);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "antivirus");
        // One dispatcher builds both the collapsed and the expanded RemoteViews from their layout
        // ids.
        CallbackDispatcher viewsFactory = new CallbackDispatcher(reminder, 11);
        RemoteViews contentView = (RemoteViews) viewsFactory.apply(R.layout.keep_notification_reminder);
        RemoteViews expandedView = (RemoteViews) viewsFactory.apply(R.layout.keep_notification_reminder_expanded);
        builder.setCustomContentView(contentView);
        builder.setCustomBigContentView(expandedView);
        builder.setSmallIcon(2131232570);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(1);
        builder.setWhen(System.currentTimeMillis());
        // On Samsung devices the collapsed view is also used as the heads-up view.
        if (SamsungRom.isSamsung()) {
            builder.setCustomHeadsUpContentView(contentView);
        }

        // If the manager is unavailable, nothing is posted and the shown event is not tracked. The
        // fixed id 191120 means a later post replaces an earlier one that is still on screen.
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.notify(191120, builder.build());
            NotificationReminder.trackReminderShown(3);
        }
    }
}
