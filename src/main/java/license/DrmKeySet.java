package license;

/**
 * The keys a licence request asks for.
 */
public final class DrmKeySet {
}
