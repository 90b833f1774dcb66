/*
 * The one shared instance writes straight to android.util.Log, bypassing the backend's own writer.
 */
package app.logging.platform;

import android.util.Log;

/**
 * Where the log backend reports its own problems.
 */
public class PlatformLog {
    public static final PlatformLog current = new PlatformLog();

    public void warnAlreadyInitialized() {
        Log.w("X-LOG", "Log backend is already initialized, do not initialize again");
    }
}
