/*
 * Passes straight through to android.util.Log.e, which writes the message and stack trace at error
 * level.
 */
package playerutil;

import android.util.Log;

/** The player's error log. */
public final class PlayerLog {
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
