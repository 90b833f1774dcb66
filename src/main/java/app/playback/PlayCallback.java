/*
 * Callback for when the length of the media being played is known.
 */
package app.playback;

/**
 * Told when the duration of what plays is known.
 */
public interface PlayCallback {
    void onDurationChanged(int duration, boolean fromRemote);
}
