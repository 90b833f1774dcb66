package media;

/**
 * Stand-in for the player value that ExoPlayer (not served) hands to its listeners.
 */
public class CrashReporter {
}
