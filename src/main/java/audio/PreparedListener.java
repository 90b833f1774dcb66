/*
 * MediaPlayer prepared callback that moves the player to its ready state and, when auto-play was
 * requested, starts playback.
 */
package audio;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

  public final AudioPlayer player;
  public final boolean autoPlay;

  public PreparedListener(AudioPlayer player, boolean autoPlay) {
    this.player = player;
    this.autoPlay = autoPlay;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    AudioPlayer player = this.player;
    AudioPlayer.logger.debug("==> [MediaPlayer] prepared");

    // notify listeners
    player.setState(player.readyState);
    // if we should auto play, start play immediately
    if (autoPlay) {
      // Ready is always set first, so listeners see ready and then playing.
      mp.start();
      player.setState(player.playingState);
    }
  }
}
