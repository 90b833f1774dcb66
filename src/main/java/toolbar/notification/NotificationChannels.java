/*
 * Factory methods for the app's notification channels, each with a fixed channel ID, plus helpers
 * that enable lights and look up the Play services availability channel.
 */
package toolbar.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static NotificationChannel createToolbarChannel(String name) {
        // The toolbar channel uses default importance; the reminder and sale channels use high.
        return new NotificationChannel("toolbar", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** The channel of the optimization reminders, which alert the user. */
    public static NotificationChannel createReminderChannel(String name) {
        return new NotificationChannel("optimization_reminder_important", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createChristmasSaleChannel(String name) {
        return new NotificationChannel("christmas_sale", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getGmsAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this ID has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
