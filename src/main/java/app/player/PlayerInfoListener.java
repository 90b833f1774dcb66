/*
 * Turns MediaPlayer info events into playback states. Buffering start and end, and the start of
 * rendering, are passed first to the owning controller, reached through the player's listener, and
 * then to the player's own state. Events are ignored while the player is not in a valid state.
 */
package app.player;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {

  public final VideoPlayer player;

  public PlayerInfoListener(final VideoPlayer player) {
    this.player = player;
  }

  @Override
  public final boolean onInfo(MediaPlayer mp, final int what, final int extra) {
    if (player.isValidState()) {
      VideoPlayer.LOG.debug("onInfo, what:" + what + ", extra:" + extra + ", state:" + player.state);
      PlayerListener listener = player.errorListener;
      switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
          if (listener != null) {
            ((PlaybackController.VideoPlayerListener) listener).owner.setVideoPlayState(PlaybackState.Buffering, false);
          }
          player.setState(PlaybackState.Buffering);
          break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
          if (listener != null) {
            ((PlaybackController.VideoPlayerListener) listener).owner.setVideoPlayState(PlaybackState.Playing, false);
          }
          player.setState(PlaybackState.Playing);
          break;
        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
          if (listener != null) {
            // The first rendered frame is passed to the controller's own handler instead of
            // setting its state, but the player itself still moves to Playing.
            PlaybackController.handleRenderingStart(((PlaybackController.VideoPlayerListener) listener).owner);
          }
          player.setState(PlaybackState.Playing);
          break;
        default:
          break;
      }
    } else
      VideoPlayer.LOG.debug(
          "VideoPlayer is in " + player.state + ", cancel setOnInfoListener handling.");
    // Returning false tells MediaPlayer that the info was not handled, even for the events acted
    // on above.
    return false;
  }
}
