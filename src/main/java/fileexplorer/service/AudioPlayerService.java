/*
 * Extends the base player service with its notification parts. Both layouts get three buttons
 * whose PendingIntents start this same service with an action, and onStartCommand maps each action
 * back onto the shared player. Tapping the notification body brings up the player screen, and
 * artwork is read from the track's file when the base asks for it.
 */
package fileexplorer.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import app.core.Logger2;
import audio.AudioItem;
import audio.AudioPlayer;
import audio.BaseAudioPlayerService;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.filemanager.ds.R;

/**
 * The app's audio playback service: its notification shows the current track with play/pause,
 * next and close buttons, and opens the audio player screen when tapped.
 */
public final class AudioPlayerService extends BaseAudioPlayerService {

    public static final Logger2 LOG = new Logger2("AudioPlayerService");

    public static final String ACTION_PLAY_PAUSE = "audioPlayer://playOrPause";
    public static final String ACTION_NEXT = "audioPlayer://next";
    public static final String ACTION_CLOSE = "audioPlayer://close";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an action other than the three, leaves the player as it is.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PLAY_PAUSE.equals(action)) {
            player.playOrPause();
        } else if (ACTION_NEXT.equals(action)) {
            player.next();
        } else if (ACTION_CLOSE.equals(action)) {
            player.stop();
        }
        // Not sticky, so the system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public RemoteViews createCollapsedViews() {
        return createViews(R.layout.notification_audio_player);
    }

    @NonNull
    @Override
    public RemoteViews createExpandedViews() {
        return createViews(R.layout.notification_audio_player_expanded);
    }

    private RemoteViews createViews(int layout) {
        RemoteViews views = new RemoteViews(getPackageName(), layout);
        views.setOnClickPendingIntent(R.id.btn_audio_play_pause, actionIntent(ACTION_PLAY_PAUSE));
        views.setOnClickPendingIntent(R.id.btn_audio_next, actionIntent(ACTION_NEXT));
        views.setOnClickPendingIntent(R.id.btn_audio_close, actionIntent(ACTION_CLOSE));
        return views;
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, AudioPlayerService.class).setAction(action);
        // The request code differs per action, so each button keeps its own PendingIntent; newer
        // Android versions require the mutability flag.
        return PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @NonNull
    @Override
    public Intent createContentIntent() {
        // SINGLE_TOP reuses the player screen if it is already on top instead of stacking another
        // one.
        return new Intent(this, AudioPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** Hands back the picture embedded in the file, or null when it has none. */
    @Override
    public void loadArtwork(RemoteViews views, AudioItem item, AudioPlayer.ArtworkCallback callback) {
        Bitmap artwork = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // setDataSource throws a RuntimeException for an unreadable or unsupported URI; it is
            // logged and the artwork stays null.
            retriever.setDataSource(this, item.uri);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                // Bytes that fail to decode also leave the artwork null.
                artwork = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (RuntimeException e) {
            LOG.warn("No artwork for " + item.uri, e);
        } finally {
            try {
                // Release runs on every path, and its own failure is swallowed so the callback
                // below is still reached.
                retriever.release();
            } catch (Exception ignored) {
                // Nothing is left to free.
            }
        }
        // The callback is called once, on the calling thread, whether or not a picture was found.
        callback.onArtworkLoaded(artwork);
    }

    /** The base's notification icon is used as it is. */
    @Override
    public void configureIcon() {
    }
}
