/*
 * A static switch and counter: track adds n to count only while enabled is true, so turning it off
 * freezes the total.
 */
package app.util;

/**
 * Counts trace points while tracing is on (debug only); off by default.
 */
public final class DebugTrace {
    public static volatile boolean enabled;
    public static volatile long count;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void track(int n) {
        if (enabled) {
            count += n;
        }
    }
}
