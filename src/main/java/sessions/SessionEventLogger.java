package sessions;

/**
 * Logs session events for transport.
 */
public final class SessionEventLogger {
}
