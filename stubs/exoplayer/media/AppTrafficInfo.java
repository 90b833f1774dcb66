package media;

/**
 * Stand-in for a value that ExoPlayer (not served) hands between its internal DRM steps.
 */
public class AppTrafficInfo {
}
