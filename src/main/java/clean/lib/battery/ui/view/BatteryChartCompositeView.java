/*
 * Builds a battery chart card from an inflated layout: two title/value/unit text groups above a
 * BatteryInfoChartContainerView, plus a SegmentControl whose selection picks the chart's record
 * type. The constructor makes this view the segment control's listener and fills the control with
 * TimeRangeLabels and a SegmentStyle. onSegmentSelected then passes the chosen index to the chart
 * container and redraws it. Callers set the texts and the chart content type through the setters
 * after construction.
 */
package clean.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import battery.chart.TimeRangeLabels;

import clean.lib.networktraffic.ui.view.SegmentControl;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

public class BatteryChartCompositeView extends LinearLayout implements SegmentControl.OnSegmentSelectedListener {

    public static final Logger2 log = new Logger2("BatteryChartCompositeView");
    public final TextView subjectView;
    public final TextView leftTitleView;
    public final TextView leftValueView;
    public final TextView leftUnitView;
    public final TextView rightTitleView;
    public final TextView rightValueView;
    public final TextView rightUnitView;
    public final BatteryInfoChartContainerView chartContainer;
    public final SegmentControl segmentControl;

    public BatteryChartCompositeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this, so every lookup below searches the inflated tree; an id missing from the
        // layout leaves its field null, and the calls on segmentControl below would then throw.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_battery_chart_composite, this);
        subjectView = rootView.findViewById(R.id.tv_subject);
        leftTitleView = rootView.findViewById(R.id.tv_title_1);
        leftValueView = rootView.findViewById(R.id.tv_value_1);
        leftUnitView = rootView.findViewById(R.id.tv_unit_1);
        rightTitleView = rootView.findViewById(R.id.tv_title_2);
        rightValueView = rootView.findViewById(R.id.tv_value_2);
        rightUnitView = rootView.findViewById(R.id.tv_unit_2);
        chartContainer = rootView.findViewById(R.id.v_chart_container);
        segmentControl = rootView.findViewById(R.id.v_segment_control);
        segmentControl.setPadding(1.0F);
        segmentControl.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_control));
        segmentControl.setListener(this);

        TimeRangeLabels labels = new TimeRangeLabels(this);
        // The style takes a plain and a selected drawable for the middle, first and last segments,
        // then two text colors, then a final int of 0.
        SegmentControl.SegmentStyle style = new SegmentControl.SegmentStyle(
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_selected),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first_selected),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last),
                ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last_selected),
                ContextCompat.getColor(getContext(), R.color.text_light),
                ContextCompat.getColor(getContext(), R.color.text_main), 0);
        segmentControl.setItems(labels, style, 1.0F);
    }

    public void setLeftTitle(String leftTitle) {
        leftTitleView.setText(leftTitle);
    }

    public void setLeftUnit(String leftUnit) {
        leftUnitView.setText(leftUnit);
    }

    public void setLeftValue(String leftValue) {
        leftValueView.setText(leftValue);
    }

    /**
     * Content type 1 hides the segment control; any other value leaves its visibility as it was,
     * so a later call with another type does not show it again.
     */
    public void setLineChartContent(int lineChartContent) {
        chartContainer.setContentType(lineChartContent);
        if (lineChartContent == 1) {
            segmentControl.setVisibility(View.GONE);
        }
    }

    public void setRightTitle(String rightTitle) {
        rightTitleView.setText(rightTitle);
    }

    public void setRightUnit(String rightUnit) {
        rightUnitView.setText(rightUnit);
    }

    public void setRightValue(String rightValue) {
        rightValueView.setText(rightValue);
    }

    public void setSubject(String subject) {
        subjectView.setText(subject);
    }

    @Override
    public final void onSegmentSelected(int index) {
        log.debug("onSegmentSelected " + index);
        // Indices 0, 1 and 2 map to the record type of the same number; any other index leaves the
        // record type unchanged, but the chart is still refreshed below.
        switch (index) {
            case 0:
                chartContainer.setRecordType(0);
                break;
            case 1:
                chartContainer.setRecordType(1);
                break;
            case 2:
                chartContainer.setRecordType(2);
                break;
        }
        chartContainer.refreshChart();
    }
}
