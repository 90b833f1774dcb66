/*
 * Static wrappers for a job's storage requirement, MediaPlayer seeking with a fixed mode of 3,
 * receiver registration with flag value 4 and building an audio focus request from the fixed value
 * 2.
 */
package app.clean.storage;

import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;

public final class ReceiverCompat {
    public static void setRequiresStorageNotLow(final JobInfo.Builder builder, final boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void seekToFast(final MediaPlayer mediaPlayer, final long position) {
        mediaPlayer.seekTo(position, 3);
    }

    /**
     * Passes a null receiver, so nothing stays registered for later broadcasts. The call only
     * returns the current sticky Intent that matches the filter, or null if there is none.
     */
    public static Intent registerStickyReceiver(final Context context, final IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void registerNonExportedReceiver(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void noOp() {
    }

    public static AudioFocusRequest.Builder newMusicFocusBuilder() {
        return new AudioFocusRequest.Builder(2);
    }
}
