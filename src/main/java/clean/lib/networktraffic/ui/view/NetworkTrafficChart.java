/*
 * Bar chart for traffic data that passes each touch event to a touch-detection utility before
 * normal chart handling, plus a formatter that renders byte counts in base-1024 units.
 */
package clean.lib.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.util.Pair;

import com.github.mikephil.charting.charts.BarChart;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.text.DecimalFormat;

import text.decimal.FloatFormatter;

public class NetworkTrafficChart extends BarChart {
    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.github.mikephil.charting", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public static final class ByteSizeFormatter extends FloatFormatter {
        public final DecimalFormat format = new DecimalFormat("###,###,###,##0.0");

        @Override
        public final String format(float value) {
            // The float is truncated to whole bytes before the unit is chosen.
            long size = (long) value;
            Pair<Long, String> pair;
            if (size < 1024L) {
                pair = new Pair<>(size, "B");
            } else {
                // The unit index is the whole base-1024 exponent: 1536 gives a log ratio of about
                // 1.06, so index 1, factor 1024 and suffix "KB", and integer division 1536/1024
                // yields "1.0KB"; values below 1024 stay in bytes, e.g. 512 gives "512.0B".
                int index = (int) (Math.log(size) / Math.log(1024.0));
                long factor = (long) Math.pow(1024.0, index);
                String prefix = "KMGTPE";
                String suffix = prefix.charAt(index - 1) + "B";
                pair = new Pair<>(size / factor, suffix);
            }
            long last = pair.first;
            String suffix = pair.second;
            return format.format(last)  + suffix;
        }
    }
}
