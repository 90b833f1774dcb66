/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/** A line across the chart at one axis value, with its label. */
public class LimitLine extends ComponentBase {
    public final float limit;
    public final String label;
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    public Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setTextStyle(Paint.Style style) {
        textStyle = style;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }
}
