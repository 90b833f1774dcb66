/*
 * A checked exception, so callers of Target.handleMessage must catch or declare it. It keeps its
 * cause.
 */
package player;

/** A failure while a player message was handled. */
public final class PlaybackError extends Exception {
    public PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }
}
