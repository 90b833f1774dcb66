package text.decimal;

public abstract class FloatFormatter {
    /**
     * The default has no grouping and no rounding.
     */
    public String format(float value) {
        return String.valueOf(value);
    }

    /**
     * Delegates to format, so subclasses override only format.
     */
    public String formatValue(float value) {
        return format(value);
    }
}
