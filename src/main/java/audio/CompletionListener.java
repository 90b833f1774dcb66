package audio;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

  public final AudioPlayer player;
  public final AudioItem item;

  public CompletionListener(AudioPlayer player, AudioItem item) {
    this.player = player;
    this.item = item;
  }

  @Override
  public final void onCompletion(MediaPlayer mp) {
    AudioPlayer player = this.player;
    AudioPlayer.logger.debug("==> [MediaPlayer] onCompletion");

    // notify listeners
    for (AudioPlayer.PlayerListener listener : player.listeners) {
      listener.onCompleted(item);
    }

    // clear media player
    player.releaseMediaPlayer();

    // nothing to play next if the list is empty
    if (player.playlist.isEmpty()) {
      return;
    }

    // change position
    AudioPlayer.RepeatMode mode = player.repeatMode;
    if (mode == AudioPlayer.RepeatMode.LoopAll) {
      // reach the end, start from beginning
      if (++player.currentIndex >= player.playlist.size()) {
        player.currentIndex = 0;
      }
    } else if (mode == AudioPlayer.RepeatMode.Shuffle) {
      player.currentIndex = player.randomIndex();
    } else {
      // Any other mode keeps the index, so the same item is prepared again.
      AudioPlayer.logger.debug("Do not change index when single loop");
    }

    // prepare the next item
    player.prepare(true);
  }
}
