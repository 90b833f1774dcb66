/*
 * Holds only the Observer interface: one callback for state changes and one for values.
 */
package experiments;

/**
 * The observer type of the player state in ExperimentHolder.
 */
public final class ExperimentRegistry {

    public interface Observer {
        void onPlaybackStateChanged(int playbackState);

        void update(Object value);
    }
}
