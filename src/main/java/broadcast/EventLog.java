/*
 * Forwards to Log.d, so messages reach logcat at debug level.
 */
package broadcast;

import android.util.Log;

/**
 * Debug log of broadcast and ad events, written under the caller's tag.
 */
public final class EventLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
