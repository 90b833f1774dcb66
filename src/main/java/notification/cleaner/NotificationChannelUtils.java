/*
 * Static helpers that create and adjust notification channels, plus a typeface builder and a video
 * view audio-focus setter; each passes its arguments straight to the platform or SDK.
 * TelsaRaService uses createChannel and disableVibration when it builds its silent low-importance
 * channel.
 */
package notification.cleaner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Typeface;

import com.unity3d.services.ads.video.VideoPlayerView;

import java.io.FileDescriptor;

public final class NotificationChannelUtils {
    public static Typeface.Builder newTypefaceBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }

    public static NotificationChannel createPlaybackChannel(String channelName) {
        return new NotificationChannel("play_on_remote_device", channelName, 3);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    /**
     * Returns null when no channel with the fixed id offline_notification_channel has been
     * created.
     */
    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel createChannel(String id, String channelName, int importance) {
        return new NotificationChannel(id, channelName, importance);
    }

    public static void setVideoAudioFocusRequest(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }

}
