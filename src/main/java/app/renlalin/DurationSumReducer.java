/*
 * Adds each TimeRange's endTime value to the running Long total, giving the height of one
 * hour-of-day bar.
 */
package app.renlalin;

import java.util.function.BiFunction;

import app.signature.TimeRange;

public final class DurationSumReducer implements BiFunction<Long, TimeRange, Long> {
    @Override
    public final Long apply(Long accumulated, TimeRange value) {
        return accumulated + value.endTime;
    }
}
