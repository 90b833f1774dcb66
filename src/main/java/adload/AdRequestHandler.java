/*
 * Subclasses supply performLoad. PendingRequest is an immutable pair: first holds the ad unit and
 * second the parameters, both kept as Object.
 */
package adload;

/**
 * Loads ads for requests. A request that came in before the handler was ready waits as a pending
 * request (its ad unit and its parameters) and is loaded later.
 */
public abstract class AdRequestHandler {

    /** Loads the ad of the unit with the parameters and tells the callback. */
    public abstract void performLoad(Object adUnit, Object parameters, AdLoadCallback callback);

    /** A request waiting for the handler: its ad unit and its parameters. */
    public static final class PendingRequest {
        public final Object first;
        public final Object second;

        public PendingRequest(Object first, Object second) {
            this.first = first;
            this.second = second;
        }
    }
}
