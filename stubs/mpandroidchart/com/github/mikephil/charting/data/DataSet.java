/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** A series of entries with its colours and y range. */
public class DataSet<T extends Entry> {
    public List<T> entries;
    public String label;
    public List<Integer> colors = new ArrayList<>();
    public boolean drawValues = true;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean highlightEnabled = true;
    public boolean drawIcons = true;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xff8ceaff);
        // The ranges are computed only once, here, so later edits to entries leave them unchanged;
        // the library recomputes them on addEntry or notifyDataSetChanged.
        for (T e : this.entries) {
            yMin = Math.min(yMin, e.y);
            yMax = Math.max(yMax, e.y);
            xMin = Math.min(xMin, e.x);
            xMax = Math.max(xMax, e.x);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
