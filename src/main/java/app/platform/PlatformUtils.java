/*
 * Looks up, builds and sets up the "server" notification channel. A caller builds it with
 * createDefaultChannel, sets its lock-screen visibility and registers it; after that,
 * getDefaultChannel finds it.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's default notification channel, which the file servers post to. Channels exist only
 * from API 26, so callers check the SDK level first.
 */
public final class PlatformUtils {
    /**
     * The same id is used to create the channel and to look it up, so the two must match.
     */
    public static final String DEFAULT_CHANNEL_ID = "server";

    /**
     * Returns null until the channel has been created.
     */
    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
    }

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel(DEFAULT_CHANNEL_ID, "Server", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The server address is shown in full on the lock screen.
     */
    public static void setLockscreenVisible(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
