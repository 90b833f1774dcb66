package app.player;

/**
 * What the player's controls ask of the playback: seeking with the bar, the bottom bar's buttons,
 * and the controls being shown or hidden. PlaybackController.ProgressControlListener answers.
 */
public interface PlaybackCallback {
    void onProgressTunedStart(int position);

    void onProgressTunedStop(int positionMillis);

    void onControllersVisibilityChanged(boolean visible);

    void onPlayPauseClicked();

    void onPreviousClicked();

    void onNextClicked();

    void onRepeatModeClicked();
}
