package app.renlalin;

import java.util.Locale;

import text.decimal.FloatFormatter;

/*
Formats the value in minute as hh:mm for x-axis label
 */
public final class HourMinuteFormatter extends FloatFormatter {
    @Override
    public final String format(float originValue) {
        final int value = (int) originValue;
        // The value is minutes of the day, and fractions are dropped, so 605.7 shows as "10:05".
        return String.format(Locale.getDefault(), "%02d:%02d", value / 60, value % 60);
    }
}
