/*
 * Thin static wrappers over platform and SDK calls: notification-channel badge and sound settings,
 * canvas clip-out, a video view's audio-focus request, a job service's binder, shortcut pinning
 * and lookup of one fixed-id channel. Each method passes its argument straight to a single call
 * and keeps no state, and none checks its arguments for null.
 */
package notification.cleaner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.IBinder;

import android.app.job.JobServiceEngine;
import android.net.Uri;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class ChannelSettingsUtils {
    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void clipCanvasOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void clearVideoAudioFocusRequest(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }

    /**
     * The id is fixed, and the platform returns null when no channel with that id has been
     * created, so callers must handle null.
     */
    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void doNothing() {
    }

    public static IBinder getJobBinder(JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    /**
     * The second argument is null, so no callback intent fires when the pin request completes.
     */
    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        shortcutManager.requestPinShortcut(shortcutInfo, null);
    }

    /**
     * Passing null for both the URI and the attributes makes the channel silent; setChannelSound
     * below also keeps the attributes null.
     */
    public static void clearChannelSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void setChannelSound(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, null);
    }
}
