/*
 * Receives the outcome of each fingerprint attempt from FingerprintAuthenticator, one call per
 * result.
 */
package fingerprint;

/**
 * Results of one fingerprint authentication. onAuthError gets 1 when too many failed tries locked
 * the sensor, 2 for any other error.
 */
public interface AuthCallback {

    void onAuthFailed();

    void onAuthError(int errorId);

    void onAuthSucceeded();
}
