/*
 * Holds the drop reasons that LogEventStore uses as keys when it counts dropped events.
 */
package events;

/**
 * Why logged events were dropped before upload.
 */
public final class LogEventDropped {

    public enum Reason {
        MAX_RETRIES_REACHED,
        MESSAGE_TOO_OLD
    }
}
