package drm;

/**
 * Hears of the licence of a DRM session.
 */
public interface DrmLicenseCallback {
}
