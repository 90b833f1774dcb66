/*
 * Posts one high-priority reminder notification built from a NotificationContent. It can use
 * custom collapsed and expanded layouts, or the standard title and text with an optional big
 * picture. showNotification first makes sure the reminder channel exists on API 26 and later. It
 * then builds a PendingIntent that opens LandingActivity with the feature to jump to, and hands
 * the finished notification to NotificationManager. buildRemoteViews fills one layout from the
 * same content, and showNotification calls it twice, once per layout, when the content asks for a
 * custom layout.
 */
package app.dispatch2;

import toolbar.notification.NotificationChannels;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;

import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;

import java.util.Random;

import device.rom.SamsungRom;
import channelsupport.ChannelSupport;
import app.toolbar.ToolbarSettings;
import notification.NotificationContent;

public final class NotificationBuilder {
    /**
     * Returns true once the notification is posted under notificationId, which replaces any
     * notification already shown with that id. Returns false only when the NotificationManager
     * lookup at the end yields null.
     */
    public static boolean showNotification(int notificationId, Context context, NotificationContent notificationContent) {
        // Notification channels exist only from API 26, so older releases skip this step and post
        // without one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService("notification");
            if (notificationManager != null) {
                ChannelSupport.prepare();
                notificationManager.createNotificationChannel(NotificationChannels.createReminderChannel(context.getString(R.string.channel_name_optimize_reminder)));
            }
        }
        Context applicationContext = context.getApplicationContext();
        ToolbarSettings.preferences.getClass();
        // The intent carries the source tag and the feature to open; the params bundle is attached
        // only when the content has one.
        Intent intent = new Intent(applicationContext, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Notification");
        intent.putExtra("to_feature", notificationContent.toFeature);
        Bundle bundle = notificationContent.params;
        if (bundle != null) {
            intent.putExtra("params", bundle);
        }
        // A random request code keeps this PendingIntent distinct from those of earlier
        // notifications. PendingIntents that differ only in their extras would otherwise match and
        // share one set of extras.
        PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(), intent, 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "optimization_reminder_important");
        builder.setContentTitle(notificationContent.title);
        builder.setContentText(notificationContent.content);
        builder.setSmallIcon(notificationContent.smallIconResId);
        builder.setContentIntent(activity);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        // With a custom layout the collapsed view uses the small layout and the expanded view the
        // large one. On Samsung devices the collapsed view is also set as the heads-up view.
        if (notificationContent.useCustomLayout) {
            RemoteViews buildRemoteViews = buildRemoteViews(R.layout.keep_notification_reminder, context, notificationContent);
            RemoteViews buildRemoteViews2 = buildRemoteViews(R.layout.keep_notification_reminder_expanded, context, notificationContent);
            builder.setCustomContentView(buildRemoteViews);
            builder.setCustomBigContentView(buildRemoteViews2);
            if (SamsungRom.isSamsung()) {
                builder.setCustomHeadsUpContentView(buildRemoteViews);
            }
        } else {
            // Without a custom layout, a bitmap adds both a large icon and a big-picture style.
            // With no bitmap the notification shows only title, text and small icon.
            Bitmap bitmap = notificationContent.iconBitmap;
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                Bitmap bitmap2 = notificationContent.iconBitmap;
                // The expanded view shows the picture, and no large icon beside it.
                bigPictureStyle.bigPicture(bitmap2);
                bigPictureStyle.bigLargeIcon(null);
                builder.setStyle(bigPictureStyle);
            }
        }
        NotificationManager notificationManager2 = (NotificationManager) context.getApplicationContext().getSystemService("notification");
        if (notificationManager2 == null) {
            return false;
        }
        notificationManager2.notify(notificationId, builder.build());
        return true;
    }

    /**
     * Fills the given layout from the content and is used for both the collapsed and the expanded
     * layout. An empty title or text hides its view rather than leaving a blank line.
     */
    public static RemoteViews buildRemoteViews(@LayoutRes int layoutId, Context context, NotificationContent notificationContent) {
        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), layoutId);
        CharSequence charSequence = notificationContent.title;
        if (!TextUtils.isEmpty(charSequence)) {
            remoteViews.setTextViewText(R.id.tv_title, charSequence);
        } else {
            remoteViews.setViewVisibility(R.id.tv_title, 8);
        }
        CharSequence charSequence2 = notificationContent.content;
        if (!TextUtils.isEmpty(charSequence2)) {
            remoteViews.setTextViewText(R.id.tv_content, charSequence2);
        } else {
            remoteViews.setViewVisibility(R.id.tv_content, 8);
        }
        // A bitmap logo takes priority; otherwise the drawable resource in iconResId is used.
        Bitmap bitmap = notificationContent.iconBitmap;
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_logo, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, notificationContent.iconResId);
        }
        // The sub-logo is only set when a bitmap exists, so the layout's own default stays
        // otherwise.
        Bitmap bitmap2 = notificationContent.subIconBitmap;
        if (bitmap2 != null) {
            remoteViews.setImageViewBitmap(R.id.iv_sub_logo, bitmap2);
        }
        remoteViews.setTextViewText(R.id.btn_action, notificationContent.actionText);
        // The fl_icon frame is hidden (GONE) on API 31 and later and visible on earlier releases.
        remoteViews.setViewVisibility(R.id.fl_icon, Build.VERSION.SDK_INT >= 31 ? 8 : 0);
        return remoteViews;
    }
}
