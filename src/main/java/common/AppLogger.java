/*
 * Two static stream helpers: one drains an InputStream into a String, the other closes a Closeable
 * and logs a failure instead of throwing it.
 */
package common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers of the crash reporter's settings cache.
 */
public final class AppLogger {

    /** Reads the whole stream as UTF-8 text. */
    public static String streamToString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads 8 KiB at a time until read returns -1; the stream is left open.
        while ((read = stream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding once at the end keeps multi-byte UTF-8 characters whole even when they are
        // split across two reads.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Closes the stream if there is one; a failure to close is logged with the message. */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // The failure is logged under the FirebaseCrashlytics tag and not rethrown.
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
