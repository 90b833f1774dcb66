package ads;

/**
 * Hears the result of one ad request.
 */
public interface AdLoadCallback {
}
