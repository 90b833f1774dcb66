/*
 * Unchecked exception carrying a message, thrown when an SDK is used too early.
 */
package app.sdk;

/**
 * An SDK was used before it was ready.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
