/*
 * Base for chart label formatters: getFormattedValue and formatValue both delegate to format, so a
 * subclass overrides only format.
 */
package text.decimal;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class FloatFormatter extends ValueFormatter {
    /**
     * The chart asks for labels through this method.
     */
    @Override
    public String getFormattedValue(float value) {
        return format(value);
    }

    public String format(float value) {
        // Default output, for example 1.5f gives "1.5".
        return String.valueOf(value);
    }

    public String formatValue(float value) {
        return format(value);
    }
}
