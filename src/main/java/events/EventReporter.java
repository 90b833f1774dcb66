/*
 * Holds only the Callback type; the private constructor keeps it from being instantiated.
 */
package events;

/**
 * Reports named events with a value to its callback.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public interface Callback {
        void onEvent(String name, String value);
    }
}
