/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Settings here are only stored: this stub does no touch scaling, draws no grid background and
 * applies no limit on the visible value count.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    public final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    public final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public boolean scaleEnabled = true;
    public YAxisRenderer rendererRightYAxis = new YAxisRenderer(viewPortHandler, axisRight, new Transformer(viewPortHandler));
    public boolean drawGridBackground;
    public int maxVisibleValueCount = 100;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        rendererRightYAxis = renderer;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }
}
