/*
 * A checked exception built from either a message or an underlying cause.
 */
package app.billing;

/** The licence server answered with an error, or its answer could not be read. */
public final class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }

    public BillingException(Throwable cause) {
        super(cause);
    }
}
