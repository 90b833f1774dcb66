package audio;

/**
 * Concrete player state that only passes its artwork callback to the base.
 */
public final class PlayerStateImpl extends AudioPlayer.BasePlayerState {

  public PlayerStateImpl(AudioPlayer.ArtworkCallback callback) {
    super(callback);
  }
}
