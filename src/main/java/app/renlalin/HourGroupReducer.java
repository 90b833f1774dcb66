/*
 * Groups time ranges by the hour of day, in the default time zone, in which each one starts, and
 * adds them to the same map it returns. A range starting at 14:59 goes under key 14 whatever its
 * length.
 */
package app.renlalin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

import app.signature.TimeRange;

public final class HourGroupReducer implements BiFunction<HashMap<Integer, List<TimeRange>>, TimeRange, HashMap<Integer, List<TimeRange>>> {
    @Override
    public final HashMap<Integer, List<TimeRange>> apply(HashMap<Integer, List<TimeRange>> accumulated, TimeRange value) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value.startTime);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        List<TimeRange> timeGroup = accumulated.get(hour);
        // The first range for an hour creates that hour's list; the put stores it, and repeating
        // the put for later ranges only rewrites the same list object.
        if (timeGroup == null) {
            timeGroup = new ArrayList<TimeRange>();
        }

        timeGroup.add(value);
        accumulated.put(hour, timeGroup);
        return accumulated;
    }
}
