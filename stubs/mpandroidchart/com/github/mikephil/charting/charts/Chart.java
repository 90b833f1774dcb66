/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

/** A chart view: holds its data and settings; it draws nothing itself. */
public abstract class Chart<T extends ChartData<?>> extends View {
    public T data;
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final XAxis xAxis = new XAxis();
    public boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Drops the data; the chart shows nothing until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Animates nothing: the data shows at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Called after the data changed; the chart only needs to draw again. */
    public void notifyDataSetChanged() {
        invalidate();
    }
}
