/*
 * Builds and posts the reminder notification. Only kind 0 does anything; every other kind returns
 * at once.
 */
package antivirus.report;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.dispatch2.NotificationBuilder;
import app.dispatch2.NotificationReminder;

import fileexplorer.filemanager.ds.R;

import notification.NotificationContent;

/**
 * Posted when apps keep being updated from untrusted sources without a scan: kind 0 reminds the
 * user, with the count of such updates, to scan them; the notification opens the antivirus.
 */
public final class AppTrafficInfo implements Runnable {
    public final Context context;
    public final int count;
    public final int kind;

    public AppTrafficInfo(Context context, int count, int kind) {
        this.context = context;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            return;
        }
        // count is the format argument of the title string, so the title shows how many updates
        // were made.
        NotificationContent content = new NotificationContent(
                context.getString(R.string.notification_title_apps_updated_not_scanned, count),
                context.getString(R.string.notification_desc_antivirus_app));
        content.actionText = context.getString(R.string.scan);
        // The icon bitmap is decoded again on every run.
        content.subIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.keep_ic_notification_antivirus);
        // toFeature names the screen that the notification opens.
        content.toFeature = "antivirus";
        // The same notification as the single-install prompt, so a newer reminder replaces it.
        if (NotificationBuilder.showNotification(220906, context, content)) {
            // The reminder is recorded only when showNotification returns true, so a notification
            // that was not shown is not counted.
            NotificationReminder.trackReminderShown(12);
        }
    }
}
