/*
 * Bar-chart data set that derives its stack size from the longest per-entry value array and widens
 * the y range with the stacked sums. It fixes shadow, border and highlight colors at construction
 * and forces black value text. The superclass constructor computes the ranges by calling the
 * calcMinMax override here for each entry.
 */
package app.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import dataset.BarSeries;

import java.util.ArrayList;

public final class BarDataSet extends BaseDataSet implements BarSeries {

    /**
     * Stays 1 unless some entry carries a longer value array; isStacked compares against it.
     */
    public int stackSize = 1;

    public final int barShadowColor;

    public final int barBorderColor;

    public final int highlightAlpha;

    public final String[] stackLabels;

    public BarDataSet(ArrayList values) {
        super(values, "");

        barShadowColor = Color.rgb(215, 215, 215);

        barBorderColor = Color.BLACK;
        highlightAlpha = 120;

        stackLabels = new String[]{"Stack"};

        // Replaces the orange value text color that BaseDataSet set just before.
        this.valueTextColor = Color.rgb(0, 0, 0);

        for (int i = 0; i < values.size(); i++) {

            float[] vals = ((BarEntry) values.get(i)).mYVals;
        }

        // calculate the stack-size
        for (int i = 0; i < values.size(); i++) {

            // Keeps the longest array length; entries with 1 and 3 values give stackSize 3, and
            // null arrays leave it unchanged.
            float[] vals = ((BarEntry) values.get(i)).mYVals;

            if (vals != null) {
                if (vals.length > stackSize) {
                    stackSize = vals.length;
                }
            }
        }
    }

    @Override
    public final boolean isStacked() {
        return stackSize > 1;
    }

    @Override
    public final int getStackSize() {
        return stackSize;
    }

    @Override
    public final void calcMinMax(Entry e) {

        // Null entries and NaN values are skipped, so they never affect either range.
        if (e == null || Float.isNaN(((BarEntry) e).value))
            return;

        // A plain bar widens the range with its single value; a stacked bar uses its sums instead.
        if (((BarEntry) e).mYVals == null) {

            if (((BarEntry) e).value < yMin)
                yMin = ((BarEntry) e).value;

            if (((BarEntry) e).value > yMax)
                yMax = ((BarEntry) e).value;
        } else {
            // The negative sum is negated for the lower bound: a positive sum of 7 and a negative
            // sum of 2 stretch the range to cover -2 through 7.
            if (-((BarEntry) e).mNegativeSum < yMin)
                yMin = -((BarEntry) e).mNegativeSum;

            if (((BarEntry) e).mPositiveSum > yMax)
                yMax = ((BarEntry) e).mPositiveSum;
        }

        // The x range is updated only after the y checks pass.
        calcMinMaxX((BarEntry) e);
    }

    @Override
    public final String[] getStackLabels() {
        return stackLabels;
    }

    @Override
    public final int getBarShadowColor() {
        return barShadowColor;
    }

    @Override
    public final int getBarBorderColor() {
        return barBorderColor;
    }

    @Override
    public final int getHighlightAlpha() {
        return highlightAlpha;
    }

    @Override
    public final void resetRanges() {
    }
}
