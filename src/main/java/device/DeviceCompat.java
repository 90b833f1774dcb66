/*
 * Answers feature questions from the running API level rather than by probing the system.
 */
package device;

import android.os.Build;

/**
 * What the running system's notifications can do.
 */
public final class DeviceCompat {

    private DeviceCompat() {
    }

    /**
     * Heads-up notifications, shown over the current app, came with Android 5.0.
     */
    public static boolean supportsHeadsUp() {
        // LOLLIPOP is API 21, so any level from 21 up reports support.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
