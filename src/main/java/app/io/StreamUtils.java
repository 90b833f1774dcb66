package app.io;

/**
 * Closing streams, cursors and files where a failure to close changes nothing for the caller.
 */
public final class StreamUtils {

    /**
     * Closes the resource, ignoring null and any exception from close().
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Nothing more can be done with a resource that failed to close.
        }
    }
}
