package license;

/**
 * The state of the app a licence request is made in.
 */
public final class LicenseCallback {
}
