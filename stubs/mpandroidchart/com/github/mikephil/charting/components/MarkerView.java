/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/** A marker inflated from a layout; it is placed at its offset from the point, kept inside the chart. */
public class MarkerView extends RelativeLayout implements IMarker {
    private final MPPointF offset = new MPPointF();
    private final MPPointF offset2 = new MPPointF();
    private WeakReference<Chart> chartView;

    /**
     * This stub has no draw method, so refreshContent measures and lays out the marker but nothing
     * ever paints it onto a chart.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOffset(float offsetX, float offsetY) {
        offset.x = offsetX;
        offset.y = offsetY;
    }

    public MPPointF getOffset() {
        return offset;
    }

    public void setChartView(Chart chart) {
        chartView = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        offset2.x = offset.x;
        offset2.y = offset.y;
        Chart chart = getChartView();
        if (posX + offset2.x < 0) {
            offset2.x = -posX;
        } else if (chart != null && posX + getWidth() + offset2.x > chart.getWidth()) {
            offset2.x = chart.getWidth() - posX - getWidth();
        }
        if (posY + offset2.y < 0) {
            offset2.y = -posY;
        } else if (chart != null && posY + getHeight() + offset2.y > chart.getHeight()) {
            offset2.y = chart.getHeight() - posY - getHeight();
        }
        return offset2;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
