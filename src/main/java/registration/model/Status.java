/*
 * Holds the State enum; the private constructor prevents instances.
 */
package registration.model;

/** Where a device registration stands. */
public final class Status {
    public enum State {
        UNREGISTERED, REGISTERED, REGISTER_ERROR
    }

    private Status() {
    }
}
