package app.player;

/**
 * What a player tells the video controller; the controller's listener is a
 * PlaybackController.VideoPlayerListener, which the player's info listener reaches through.
 */
public interface PlayerListener {
    /** Playback failed with the media player's (or the renderer's) what and extra codes. */
    void onPlayError(int what, int extra);

    /** The video is ready and plays. */
    void onVideoLoaded();

    /** Playback stopped on its own (the renderer stopped or is gone). */
    void onStopped();
}
