/*
 * Folds time ranges into a map from epoch minute to milliseconds of use, which the last-hour chart
 * reads.
 */
package app.renlalin;

import java.util.Calendar;
import java.util.HashMap;
import java.util.function.BiFunction;

import app.signature.TimeRange;

public final class MinuteUsageReducer implements BiFunction<HashMap<Long, Integer>, TimeRange, HashMap<Long, Integer>> {

    //spreads the duration over the minutes it covers, in milliseconds, at most one minute each
    @Override
    public final HashMap<Long, Integer> apply(HashMap<Long, Integer> accumulated, TimeRange value) {
        long remaining = value.endTime;
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value.startTime);
        // Only the first minute is partial: starting at second 50 leaves 10 s in it, and every
        // later minute takes a full 60 s.
        int seconds = calendar.get(Calendar.SECOND);//0~59
        long minute = value.startTime/1000/60;
        while(remaining > 0) {
            Integer minuteUsage = accumulated.get(minute);
            int sumMiliseconds = (minuteUsage == null) ? 0 : minuteUsage;

            final int secondsOfMinuteNeed = 60 - seconds;
            // Example: a start at second 50 with 75000 ms puts 10 s in the first minute (65000
            // left) and 60 s in the next (5000 left). The last 5000 ms land in the third minute,
            // where 60 > 5 ends the loop.
            if (secondsOfMinuteNeed > remaining/1000.0) {
                // Math.min caps a minute at 60000 ms when several ranges overlap it.
                accumulated.put(minute, Math.min(60000, (int)(sumMiliseconds + remaining)));
                break;
            }

            final int milisecondsOfMinuteNeed = secondsOfMinuteNeed*1000;
            accumulated.put(minute, Math.min(60000, sumMiliseconds + milisecondsOfMinuteNeed));
            remaining -= milisecondsOfMinuteNeed;
            minute++;
            seconds = 0;
        }

        return accumulated;
    }
}
