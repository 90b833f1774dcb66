/*
 * Passes a tag and message straight to Log.w at warning level, with no throwable.
 */
package app.metadata.util;

import android.util.Log;

/**
 * Log calls of the player code, written to the Android log.
 */
public final class LogHelper {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
