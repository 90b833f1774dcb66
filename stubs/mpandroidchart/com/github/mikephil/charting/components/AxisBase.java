/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, label count, formatter and line style. */
public abstract class AxisBase extends ComponentBase {
    public ValueFormatter valueFormatter;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = 0xff808080;
    public int axisLineColor = 0xff808080;
    public float axisLineWidth = 1f;
    public float granularity = 1f;
    public boolean granularityEnabled;
    public int labelCount = 6;
    public boolean forceLabels;
    public boolean customAxisMin;
    public boolean customAxisMax;
    public float axisMinimum;
    public float axisMaximum;
    public float gridLineWidth = 1f;
    public DashPathEffect gridDashPathEffect;
    public final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        // The count is kept as given, whereas the library clamps it to between 2 and 25.
        labelCount = count;
        forceLabels = force;
    }

    /** The label shown for a value: the formatter's text, or the plain number. */
    public String getFormattedLabel(float value) {
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value);
    }
}
