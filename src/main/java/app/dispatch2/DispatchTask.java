/*
 * Reads each URI's metadata on the thread that runs the task, and only the finished list crosses
 * to the player's handler, so the player's own state is touched on that handler's thread alone.
 */
package app.dispatch2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import audio.AudioItem;
import audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Background work chosen by {@link #kind}. Kind 4: the audio player's list is built from URIs
 * (title, artist and duration read from each file, the file name standing in for a missing title)
 * and handed to the player on the main thread, which prepares the current item and plays it when
 * the flag is set.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public DispatchTask(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Kind 4 is the only one handled; any other kind throws rather than doing nothing.
        if (kind != 4) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        AudioPlayer player = (AudioPlayer) target;
        List<Uri> uris = (List<Uri>) argument;
        ArrayList<AudioItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            String title = null;
            String artist = null;
            int duration = 0;
            // A fresh retriever is made for each URI and released in finally, even when reading
            // fails.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(player.context, uri);
                title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (length != null) {
                    // Duration comes as text in milliseconds and a missing value leaves 0; a
                    // non-numeric value throws NumberFormatException, which the RuntimeException
                    // catch takes, keeping the title and artist already read.
                    duration = Integer.parseInt(length);
                }
            } catch (RuntimeException e) {
                AudioPlayer.logger.warn("No metadata for " + uri, e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (TextUtils.isEmpty(title)) {
                // A document URI's last segment is its id, which may hold the whole path.
                String segment = uri.getLastPathSegment();
                // e.g. a last segment of primary:Music/song.mp3 gives song.mp3; with no slash,
                // lastIndexOf returns -1 and the whole segment is kept.
                title = segment.substring(segment.lastIndexOf('/') + 1);
            }
            items.add(new AudioItem(uri, title, artist, duration));
        }
        // items is not used here after the post, so from then on only the handler's thread touches
        // it; flag is the play choice fixed when the task was built.
        player.handler.post(() -> player.setPlaylist(items, flag));
    }
}
