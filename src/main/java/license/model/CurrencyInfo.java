/*
 * Value type for a billing period; parse turns short period strings into a unit and a count.
 */
package license.model;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * A billing period: a unit and how many of it, e.g. 3 MONTH for a quarterly subscription. A
 * lifetime product has FOREVER.
 */
public final class CurrencyInfo {
    public enum PeriodUnit {
        DAY, WEEK, MONTH, YEAR, FOREVER
    }

    public final PeriodUnit unit;
    public final int count;

    public CurrencyInfo(PeriodUnit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    /**
     * Reads a period such as "1m", "3M" or the ISO 8601 form "P1Y": a count and a unit letter
     * (d, w, m, y). Anything else gives null.
     */
    @Nullable
    public static CurrencyInfo parse(String period) {
        if (period == null) {
            return null;
        }
        // Trimmed first, then lowercased with Locale.US so that case mapping does not depend on
        // the device locale.
        String value = period.trim().toLowerCase(Locale.US);
        if (value.startsWith("p")) {
            value = value.substring(1);
        }
        // At least one digit and a unit letter must remain, so "p" or "m" alone gives null.
        if (value.length() < 2) {
            return null;
        }
        PeriodUnit unit;
        // parse never yields FOREVER; a lifetime period has to be built with the constructor.
        switch (value.charAt(value.length() - 1)) {
            case 'd':
                unit = PeriodUnit.DAY;
                break;
            case 'w':
                unit = PeriodUnit.WEEK;
                break;
            case 'm':
                unit = PeriodUnit.MONTH;
                break;
            case 'y':
                unit = PeriodUnit.YEAR;
                break;
            default:
                return null;
        }
        try {
            // The count is everything before the unit letter: "P12W" becomes "12w", which gives 12
            // WEEK. A compound form such as "P1Y2M" leaves "1y2", which is not a number, so it
            // gives null.
            return new CurrencyInfo(unit, Integer.parseInt(value.substring(0, value.length() - 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
