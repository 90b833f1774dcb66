/*
 * Uses the same grouping pattern as DecimalFormatter, but the precision and the formatter are
 * fixed at construction.
 */
package text.decimal;

import java.text.DecimalFormat;

public final class FixedDecimalFormatter extends FloatFormatter {
    public final int precision;
    public final DecimalFormat formatter;

    public FixedDecimalFormatter(int precision) {
        this.precision = precision;

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < precision; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }

        // Example: precision 3 gives "...##0.000", so 0.5f prints "0.500". Separators follow the
        // default locale.
        formatter = new DecimalFormat("###,###,###,##0" + sb.toString());
    }

    @Override
    public final String format(float value) {
        return formatter.format(value);
    }
}
