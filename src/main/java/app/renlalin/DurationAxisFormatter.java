package app.renlalin;

import app.ads.CommonUtils;

import text.decimal.FloatFormatter;

/*
Formats the axis value as a duration, zero is shown as "0"
 */
public final class DurationAxisFormatter extends FloatFormatter {
    @Override
    public final String format(float originValue) {
        final long duration = (long) originValue;
        // Zero always shows as "0". Any other value is truncated to a whole number before
        // formatting.
        return originValue == 0 ? "0" : CommonUtils.formatDuration(duration);
    }
}
