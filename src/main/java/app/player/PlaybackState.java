/*
 * Lists the video player's states; reordering them changes the ordinals that switches rely on.
 */
package app.player;

/**
 * What the video player is doing. PlaybackController switches on the ordinal, so the order is
 * Unknown (0), Loading (1), Playing (2), Buffering (3), Pause (4).
 */
public enum PlaybackState {
    Unknown, Loading, Playing, Buffering, Pause, Completed, Stopped
}
