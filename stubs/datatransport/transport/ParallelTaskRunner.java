/* Stand-in for the event of Firebase data transport, as handed to its scheduler (not served), under the names the app uses. */
package transport;

/**
 * An event as it is handed to the scheduler, before its backend has prepared it for sending.
 */
public class ParallelTaskRunner {
}
