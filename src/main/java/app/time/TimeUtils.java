/*
 * A single static method that rounds a time down to the start of its local day.
 */
package app.time;

import java.util.Calendar;

/**
 * Day arithmetic of the recent files list.
 */
public final class TimeUtils {
    /** Midnight, in the default time zone, of the day the time falls on. */
    public static long getDayStart(long timeMillis) {
        // A fresh Calendar in the default time zone. Zeroing the four time fields keeps the date,
        // so any time on a day, say 15:30, maps to 00:00 of that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
