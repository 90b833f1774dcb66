/*
 * Builds the notification channel that the audio player's notification is posted on.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of the audio player's foreground notification ("AudioPlayer", the id
 * its notification is built with). Quiet: the playing track is shown, nothing rings.
 */
public final class AudioChannelHelper {
    public static final String AUDIO_PLAYER_CHANNEL_ID = "AudioPlayer";

    public static NotificationChannel createAudioPlayerChannel() {
        // Returns a new channel object on every call; registering it is the caller's job, and this
        // constructor exists only from API 26.
        return new NotificationChannel(AUDIO_PLAYER_CHANNEL_ID, "Audio player", NotificationManager.IMPORTANCE_LOW);
    }
}
