package media;

/**
 * Stand-in for the player of ExoPlayer (not served): only its listener type.
 */
public interface ExperimentRegistry {

    interface Listener {
        void onUpdate(CrashReporter value);
    }
}
