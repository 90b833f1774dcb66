/*
 * Adds line-style settings to a data set: line width, radius, icon, icon size, label count, and
 * flags for labels, highlight and dashing. The constructor sets none of them, so each starts at
 * zero, false or null until assigned. The width is set only through setLineWidth, which clamps it
 * and converts it from dp to pixels.
 */
package app.chart;

import android.graphics.drawable.Drawable;

import chartutil.Utils;

import com.github.mikephil.charting.data.Entry;

import dataset.LineSeries;
import dataset.LineStyleSeries;

import java.util.ArrayList;

public abstract class BaseLineDataSet<T extends Entry> extends BaseDataSet<T> implements LineSeries<T>, LineStyleSeries<T> {

    public boolean drawLabels;

    public boolean drawHighlight;

    public boolean dashed;

    public int labelCount;

    public int iconSize;

    public float lineWidth;

    public Drawable icon;

    public float radius;

    public BaseLineDataSet(ArrayList list, String label) {
        super(list, label);
    }

    @Override
    public final float getLineWidth() {
        return lineWidth;
    }

    @Override
    public final boolean isDrawLabels() {
        return drawLabels;
    }

    @Override
    public final boolean isDrawHighlight() {
        return drawHighlight;
    }

    @Override
    public final int getIconSize() {
        return iconSize;
    }

    @Override
    public final float getRadius() {
        return radius;
    }

    @Override
    public final int getLabelCount() {
        return labelCount;
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final boolean isDashed() {
        return dashed;
    }

    @Override
    public final void onDrawComplete() {

    }

    /**
     * Sets the line width, clamped to the range 0 to 10 before conversion.
     *
     * @param width
     */
    public final void setLineWidth(float width) {

        // Clamping happens in dp before conversion: -3 becomes 0 and 12 becomes 10, so the stored
        // pixel width is never above dpToPx(10).
        if (width < 0.f) {
            width = 0.f;
        }

        if (width > 10.0f) {
            width = 10.0f;
        }

        lineWidth = Utils.dpToPx(width);
    }
}
