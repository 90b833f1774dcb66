/*
 * Moves the owning VideoPlayer to Completed when media playback finishes, unless the player
 * reports an invalid state. In that case the completion is only logged at debug level.
 */
package app.player;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayer owner;

    public VideoCompletionListener(VideoPlayer player) {
        owner = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoPlayer player = owner;
        if (!player.isValidState()) {
            VideoPlayer.LOG.debug("VideoPlayer is in " + player.state + ", cancel onCompletions handling");
        } else {
            player.setState(PlaybackState.Completed);
        }
    }
}
