/*
 * Non-instantiable helper that sets a channel's sound with the platform's default notification
 * audio attributes.
 */
package channelsound;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.net.Uri;
import android.os.Build;

/**
 * Gives a notification channel its sound, played the way notification sounds are.
 */
public final class ChannelSound {

    private ChannelSound() {
    }

    /**
     * NotificationChannel exists only from API 26, so call this only on such devices.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void apply(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }
}
