/*
 * Maps chart axis values to text labels by truncating each value to a list index.
 */
package formatter;

import java.util.List;

import text.decimal.FloatFormatter;

/**
 * Labels an axis by position: value i shows the i-th label; values outside the list show nothing.
 */
public final class LabelValueFormatter extends FloatFormatter {

    public final List<String> labels;

    public LabelValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String format(float value) {
        // The cast truncates toward zero, so 1.9 shows label 1, and -0.5 becomes 0 and shows label
        // 0.
        int index = (int) value;
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
