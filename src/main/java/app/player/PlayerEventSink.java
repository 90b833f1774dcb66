package app.player;

/**
 * What the video controller tells its screen: a video failed to play, or the user changed the
 * repeat mode (which the screen keeps).
 */
public interface PlayerEventSink {
    void onVideoPlayError(int index, int what, int extra);

    void onRepeatModeChanged(RepeatMode mode);
}
