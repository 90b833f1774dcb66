/*
 * Static helpers that start an activity by its class, and write debug or warning lines built by
 * joining two strings.
 */
package antivirus.report;

import android.app.Activity;
import android.content.Intent;

import app.core.Logger2;

/**
 * Opens a screen of the app and writes the two-part log lines its callers build.
 */
public final class ActivityLauncher {

    public static void launch(Activity activity, Class<? extends Activity> screen) {
        // An explicit intent, so only the given class is started, in the caller's task.
        activity.startActivity(new Intent(activity, screen));
    }

    public static void logMessage(String message, String value, Logger2 log) {
        // The two strings are joined before the call, even when debug output is off.
        log.debug(message + value);
    }

    public static void logWithKey(String message, String key, Logger2 log) {
        log.debug(message + key);
    }

    public static void logWarning(String message, String value, Logger2 log) {
        // The warning carries no throwable.
        log.warn(message + value, null);
    }
}
