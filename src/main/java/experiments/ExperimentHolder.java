/*
 * Plain mutable holder whose users read and write the fields directly.
 */
package experiments;

/**
 * The player state that its observers are told about: the playback state and the value handed to
 * each observer's update.
 */
public final class ExperimentHolder {
    public int playbackState;
    public Object value;
}
