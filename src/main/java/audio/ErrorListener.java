/*
 * MediaPlayer error callback that logs the error code and moves the player into its error state.
 */
package audio;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {

  public final AudioPlayer player;

  public ErrorListener(AudioPlayer player) {
    this.player = player;
  }

  /**
   * Returning true tells MediaPlayer the error was handled, so it does not also call the
   * completion listener.
   */
  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    AudioPlayer player = this.player;
    String message = "==> [MediaPlayer] onError, what: " + what;
    AudioPlayer.logger.debug(message);

    // notify listeners
    player.setState(player.errorState);

    // the error is handled here
    return true;
  }
}
