package app.player;

/**
 * Reacts to a stop toggle. Once the controller is released, the toggle is ignored.
 */
public final class StopHandler implements ToggleListener, StateListener {

  public final PlaybackController player;

  public StopHandler(final PlaybackController player) {
    this.player = player;
  }

  @Override
  public final void onToggled(boolean fromRemote) {
    if (!player.destroyed) {
      if (fromRemote) {
        PlaybackController.log.debug("Stop successfully");
        // A true flag marks the stop as done, so the shown state resets to Unknown.
        player.setVideoPlayState(PlaybackState.Unknown, true);
      } else PlaybackController.log.debug("Stop failed");
    }
  }

  @Override
  public final void onStateChanged(Object state, boolean fromRemote) {
    // The new state has to be an Integer; it is not acted upon any further.
    Integer newState = (Integer) state;
  }
}
