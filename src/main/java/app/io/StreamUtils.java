/*
 * closeQuietly lets cleanup code skip a null resource and drop an IOException from close, so a
 * failed close never replaces the caller's own result or exception.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams, cursors and files where a failure to close changes nothing for the caller.
 */
public final class StreamUtils {

    /** Closes the resource if there is one; an IOException from closing is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing is left to do with a resource that failed to close.
        }
    }
}
