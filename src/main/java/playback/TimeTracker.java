/*
 * Only a generic listener type; T is whatever type the time is reported in.
 */
package playback;

/**
 * Tracks the playback time of a player.
 */
public final class TimeTracker {
    /** Told of each new playback time. */
    public interface OnTimeChangedListener<T> {
        void onTimeChanged(T time);
    }
}
