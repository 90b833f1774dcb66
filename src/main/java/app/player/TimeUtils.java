/*
 * Converts milliseconds to whole seconds rounding down: 2999 gives 2, -1 gives -1.
 */
package app.player;

public final class TimeUtils {
    public static long toSeconds(long millis) {
        return (int) Math.floor(millis * 1.0 / 1000.0);
    }
}
