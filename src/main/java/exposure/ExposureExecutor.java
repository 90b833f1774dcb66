/*
 * A single action that sends the queued exposure events; it returns no result and reports no
 * error.
 */
package exposure;

/** Sends the queued ad exposure events when run. */
public interface ExposureExecutor {
    void execute();
}
