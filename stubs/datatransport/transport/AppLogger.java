/* Stand-in for the event of Firebase data transport, as its backend decorated it (not served), under the names the app uses. */
package transport;

/**
 * An event as its backend prepared it for sending.
 */
public class AppLogger {
}
