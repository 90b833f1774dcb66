/*
 * Popup marker for a line chart that shows the highlighted point's Y value to one decimal,
 * followed by a unit when a UnitProvider delegate is set. The chart calls refreshContent first,
 * which stores the entry and fills the text. It then calls getOffsetForDrawingAtPoint, which uses
 * that stored entry and the chart's first data set to put the marker beside the point. The offset
 * path casts the delegate to BatteryInfoChartContainerView, so it only works with that container
 * as the delegate.
 */
package clean.lib.battery.ui.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import fileexplorer.filemanager.ds.R;

public final class BatteryChartMarkerView extends MarkerView {


    public interface UnitProvider {
        @NonNull
        String getUnitString();
    }

    public UnitProvider delegate;
    public TextView valueView;

    public void setDelegate(UnitProvider delegate) {
        this.delegate = delegate;
    }

    public BatteryChartMarkerView(Context context) {
        super(context, R.layout.view_battery_chart_marker);

        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // With no delegate, the library's default offset is used and the max/min placement below
        // is skipped.
        if (this.delegate == null) {
            return super.getOffsetForDrawingAtPoint(posX, posY);
        }

        // A negative width puts the marker's right edge on the point, so the popup sits to its
        // left.
        float x = -getWidth();
        float y;

        BatteryInfoChartContainerView containerView = (BatteryInfoChartContainerView) this.delegate;
        // Uses the entry stored by refreshContent; it is null before the first call.
        float curYVal = getAssociatedEntry().getY();
        float maxYVal = containerView.chart.getLineData().getDataSetByIndex(0).getYMax();
        float minYVal = containerView.chart.getLineData().getDataSetByIndex(0).getYMin();

        // the marker sits left of the point, above a maximum and below a minimum
        if (curYVal == maxYVal) {
            y = -getHeight();
        } else {
            // Only the maximum and minimum points are expected to be highlighted; any other value
            // throws. Equal max and min take the maximum branch first.
            if (curYVal == minYVal) {
                y = 0;
            } else {
                throw new IllegalArgumentException("the marker view doesn't represent maximum nor minimum" + curYVal);
            }
        }

        setOffset(x, y);

        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        this.associatedEntry = e;

        float yValue = e.getY();

        if (this.delegate != null) {
            // For example, 350f with the unit "mA" gives "350.0 mA".
            valueView.setText(String.format("%.1f %s", yValue, this.delegate.getUnitString()));
        } else {
            valueView.setText(String.format("%.1f", yValue));
        }

        // The superclass call runs after the text is set, so it measures and lays out the updated
        // label.
        super.refreshContent(e, highlight);
    }

    public Entry associatedEntry;

    public Entry getAssociatedEntry() {
        return associatedEntry;
    }
}
