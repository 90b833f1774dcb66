/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: holds its data and settings; it draws nothing itself. */
public abstract class Chart<T extends ChartData<?>> extends View {
    public T data;
    public final Description description = new Description();
    public final Legend legend = new Legend();
    public final XAxis xAxis = new XAxis();
    public boolean touchEnabled = true;
    public final ViewPortHandler viewPortHandler = new ViewPortHandler();
    public IMarker marker;
    /** The values highlighted now; null when none is. */
    public Highlight[] indicesToHighlight;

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

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        invalidate();
    }

    /** Highlights x in the data set; an index outside the data sets clears the highlight. */
    public void highlightValue(float x, int dataSetIndex) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) {
            highlightValue(null);
        } else {
            highlightValue(new Highlight(x, dataSetIndex, -1));
        }
    }

    public void highlightValue(Highlight high) {
        // This stub keeps any non-null highlight without looking up an entry at its x, and has no
        // selection listener; the library clears the highlight when the data holds no such entry
        // and notifies its listener.
        indicesToHighlight = high == null ? null : new Highlight[]{high};
        invalidate();
    }
}
