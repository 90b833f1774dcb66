/*
 * Only declares the per-listener event type; the class holds no logic.
 */
package callbacks;

/**
 * Hands one event to each listener of a set.
 */
public final class ResultDispatcher {

    /** The event: invoked once with each listener. */
    public interface Listener {
        void invoke(Object listener);
    }
}
