/*
 * An immutable pair of the two values passed to Player.Listener.onPlaybackInfo; the meanings of
 * the playbackState codes are not set here.
 */
package player;

/**
 * Whether the player plays once ready, and its playback state.
 */
public final class PlaybackInfo {
    public final boolean playWhenReady;
    public final int playbackState;

    public PlaybackInfo(boolean playWhenReady, int playbackState) {
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
    }
}
