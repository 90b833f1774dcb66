package app.renlalin;

import java.util.Locale;

import text.decimal.FloatFormatter;

/*
Formats the value in hour for x-axis label
 */
public final class HourOfDayFormatter extends FloatFormatter {
    @Override
    public final String format(float value) {
        // The value is an hour from 0 to 23, and fractions are dropped, so 9 shows as "09:00".
        return String.format(Locale.getDefault(), "%02d:00", (int)value);
    }
}
