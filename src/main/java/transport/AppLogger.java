package transport;

/**
 * An event as its backend prepared it for sending.
 */
public class AppLogger {
}
