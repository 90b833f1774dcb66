/*
 * Wraps Android's Log for the transport, prefixing every tag with "TRuntime.".
 */
package logging;

import android.util.Log;

/**
 * Log calls of the event transport, under tags prefixed "TRuntime.".
 */
public final class TransportLog {

    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void d(String tag, String format, Object argument) {
        String fullTag = getTag(tag);
        // Debug lines are formatted only when "TRuntime." plus the tag is loggable at DEBUG, so a
        // quiet tag costs no formatting; errors always log.
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, argument));
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }
}
