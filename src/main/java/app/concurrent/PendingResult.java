package app.concurrent;

/**
 * A result that arrives later, handed to whoever waits for it.
 */
public final class PendingResult {
}
