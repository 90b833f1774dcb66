/*
 * Chart value formatter whose DecimalFormat grouping pattern gets one zero per decimal place;
 * calling setPrecision later replaces the formatter.
 */
package text.decimal;

import java.text.DecimalFormat;

public final class DecimalFormatter extends FloatFormatter {
    public DecimalFormat formatter;

    public DecimalFormatter(int precision) {
        setPrecision(precision);
    }

    @Override
    public final String format(float value) {
        return formatter.format(value);
    }

    public final void setPrecision(int precision) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < precision; i++) {
            if (i == 0) {
                sb.append(".");
            }
            sb.append("0");
        }

        // Example: precision 2 gives "###,###,###,##0.00", so 1234.5f prints "1,234.50". A
        // precision of 0 or below adds no decimal part.
        formatter = new DecimalFormat("###,###,###,##0" + sb.toString());
    }
}
