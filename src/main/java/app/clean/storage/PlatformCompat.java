/*
 * Static wrappers over single platform calls: clearing a decode's outConfig, copying an audio
 * focus request into a builder and creating a notification channel. Others make a symbolic link,
 * build a foreground-service PendingIntent, and register a receiver with flag value 2.
 */
package app.clean.storage;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioFocusRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class PlatformCompat {
    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(final AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    /**
     * The channel id is fixed, so every call describes the same channel and only the visible name
     * s varies.
     */
    public static NotificationChannel createFallbackChannel(final String s) {
        return new NotificationChannel("fcm_fallback_notification_channel", s, 3);
    }

    /**
     * Creates path as a link that points at path2. Any IOException thrown by
     * Files.createSymbolicLink goes to the caller.
     */
    public static void createSymlink(final Path path, final Path path2, final FileAttribute[] array) throws IOException {
        Files.createSymbolicLink(path, path2, array);
    }

    public static PendingIntent getForegroundServicePendingIntent(final Context context, final Intent intent) {
        return PendingIntent.getForegroundService(context, 0, intent, 67108864);
    }

    public static void registerExportedReceiver(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
}
