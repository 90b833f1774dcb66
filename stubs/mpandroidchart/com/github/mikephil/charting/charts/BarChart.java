/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Both flags are only stored here; this stub draws no bars, so neither setting has any visible
 * effect.
 */
public class BarChart extends BarLineChartBase<BarData> {
    public boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public boolean drawBarShadow;

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }
}
