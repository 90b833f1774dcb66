/*
 * Reacts to the result of a pause request: on success it marks the controller as paused. It logs
 * either outcome and ignores results that arrive after the controller is destroyed.
 */
package app.player;

public final class PauseHandler implements ToggleListener {

  public final PlaybackController player;

  public PauseHandler(final PlaybackController player, boolean fromRemote) {
    this.player = player;
  }

  @Override
  public final void onToggled(boolean fromRemote) {
    if (!player.destroyed) {
      if (fromRemote) {
        PlaybackController.log.debug("Pause successful");
        player.setVideoPlayState(PlaybackState.Pause, true);
      } else PlaybackController.log.debug("Pause failed");
    }
  }
}
