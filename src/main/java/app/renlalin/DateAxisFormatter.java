/*
 * Turns an x-axis value counted in days (8.64E07 ms each) from startMillis back into a month.day
 * label in the default time zone. Calendar months start at 0, hence the + 1: a value landing on
 * the first day of the third month is shown as "3.1".
 */
package app.renlalin;

import java.util.Calendar;
import java.util.Locale;

import text.decimal.FloatFormatter;

/**
 Formats a day offset from the start time as month.day
 */
public final class DateAxisFormatter extends FloatFormatter {
    public final long startMillis;

    public DateAxisFormatter(long startMillis) {
        this.startMillis = startMillis;
    }

    @Override
    public final String format(float value) {
        final long millis = (long) (value * 8.64E07D) + startMillis;
        final Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(millis);
        final int month = monthCalendar.get(Calendar.MONTH) + 1;
        final Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(millis);
        return String.format(Locale.getDefault(), "%d.%d", month, dayCalendar.get(Calendar.DATE));
    }
}
