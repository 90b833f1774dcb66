/*
 * Reads wall-clock time as milliseconds since the Unix epoch from System.currentTimeMillis.
 */
package time;

public final class WallClock implements Clock2 {
    @Override
    public final long getTime() {
        return System.currentTimeMillis();
    }
}
