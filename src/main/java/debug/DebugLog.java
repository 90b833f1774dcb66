/*
 * Sends control-point failures to the Android log under one tag: exceptions as warnings, and
 * errors with a message.
 */
package debug;

import android.util.Log;

/**
 * Logs failures of the UPnP control point.
 */
public final class DebugLog {
    public static final String TAG = "DebugLog";

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }

    public static void logError(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
