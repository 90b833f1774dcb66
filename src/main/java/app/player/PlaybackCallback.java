package app.player;

/**
 * Has no methods; the shown caller casts it to PlaybackController.ControllerCallback before use.
 */
public interface PlaybackCallback {
}
