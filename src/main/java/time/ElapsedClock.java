/*
 * Reads milliseconds since boot from SystemClock.elapsedRealtime, which keeps counting through
 * deep sleep.
 */
package time;

import android.os.SystemClock;

public final class ElapsedClock implements Clock2 {
    @Override
    public final long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
