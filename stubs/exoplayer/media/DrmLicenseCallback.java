package media;

/**
 * Stand-in for the DRM license callback value that ExoPlayer (not served) hands between its
 * internal steps.
 */
public class DrmLicenseCallback {
}
