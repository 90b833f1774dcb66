package app.player;

/**
 * Marker type. PlayerInfoListener casts its instances to PlaybackController.VideoPlayerListener.
 */
public interface PlayerListener {
}
