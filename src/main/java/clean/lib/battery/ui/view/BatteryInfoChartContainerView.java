/*
 * A FrameLayout that holds a LineChart plotting battery current or temperature taken from
 * Registry's three queues, drawn against the right Y axis. Callers set contentType and recordType
 * and then call refreshChart. refreshChart maps the chosen queue to floats, builds entries,
 * records maxIndex and minIndex, and passes a LineData to drawLineChart. drawLineChart sets the
 * axis range and a limit line, then highlights the max and min points. The marker, whose delegate
 * is this view, labels those highlights and reads data set 0 of this chart to place itself.
 */
package clean.lib.battery.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.battery.ZeroFloatMapperC;
import app.battery.ZeroFloatMapperF;
import app.battery.ZeroFloatMapper;
import app.battery.ZeroFloatMapperD;
import app.battery.Registry;
import app.battery.ZeroFloatMapperB;
import app.battery.ZeroFloatMapperE;

import battery.chart.BatteryAxisFormatter;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.core.Logger2;

import app.main.AppPrefs;

import app.util.DensityUtils;

/**
 * Implements UnitProvider so the marker can ask for the unit; the marker also casts its delegate
 * back to this class to reach chart.
 */
public class BatteryInfoChartContainerView extends FrameLayout implements BatteryChartMarkerView.UnitProvider {

    public static final Logger2 log = new Logger2("BatteryInfoChartContainerView");

    /**
     * Created in the constructor to fill the frame. The marker reads its line data directly.
     */
    public final LineChart chart;

    @NonNull
    @Override
    public String getUnitString() {
        // A contentType other than 0 or 1 leaves the unit empty, so the marker prints the number
        // followed by a space.
        String unit = "";
        switch (contentType) {
            case 1: {
                // An AppPrefs value of 1 selects the Celsius sign; any other value selects
                // Fahrenheit.
                unit = AppPrefs.getTemperatureUnit(getContext()) == 1 ? "\u2103" : "\u2109";
                break;
            }
            case 0: {
                unit = "mA";
                break;
            }
        }

        return unit;
    }

    // 0: current, 1: temperature
    public int contentType = 0;
    /**
     * 0 reads the registry's firstQueue (recent), 1 secondQueue (today), 2 thirdQueue (history);
     * any other value makes refreshChart return without drawing.
     */
    public int recordType = 0;

    /**
     * X indexes of the largest and smallest plotted values from the last refreshChart.
     * drawLineChart reads them to choose the highlights, and both are reset to 0 at the start of
     * each build.
     */
    public int maxIndex = 0;
    public int minIndex = 0;

    public BatteryInfoChartContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        log.debug("initView");

        //图表
        chart = new LineChart(context);

        // The chart fills the whole frame.
        addView(chart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        BatteryAxisFormatter axisFormatter = new BatteryAxisFormatter(this);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(axisFormatter);
        // The second argument forces exactly 7 evenly spaced labels, whatever the number of
        // points.
        xAxis.setLabelCount(7, true);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light));
        xAxis.setDrawAxisLine(false);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.border_weak));
        // Grid dashes are 5dp on and 5dp off with no phase; the right axis below uses the same
        // pattern.
        xAxis.enableGridDashedLine(DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f), 0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_light));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setGridLineWidth(1f);
        rightAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.border_weak));
        rightAxis.enableGridDashedLine(DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f), 0);

        // Only the right axis is shown, and both data-building branches bind their series to it.
        chart.getAxisLeft().setEnabled(false);

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        //禁止拖拽
        chart.setScaleEnabled(false);
        // With touch off, highlights come only from drawLineChart, which keeps the marker on the
        // max and min points.
        chart.setTouchEnabled(false);

        chart.setMaxVisibleValueCount(200);

        // The marker gets this view as its delegate, so it can show units and position itself from
        // this chart's data.
        BatteryChartMarkerView mv = new BatteryChartMarkerView(getContext());
        mv.setDelegate(this);
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Replaces the chart's right-axis renderer with a DashedYAxisRenderer that reuses the old
     * renderer's transformer, then applies 5dp dashes to the given axis.
     */
    private void setYAxisDashedLine(YAxis yAxis) {
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        YAxisRenderer rightAxisRenderer = chart.getRendererRightYAxis();
        BatteryInfoChartContainerView.DashedYAxisRenderer dashedYAxisRenderer = new BatteryInfoChartContainerView.DashedYAxisRenderer(viewPortHandler, yAxis, rightAxisRenderer.getTransformer());
        chart.setRendererRightYAxis(dashedYAxisRenderer);
        float lineLength = DensityUtils.dpToPx(5f);
        float spaceLength = DensityUtils.dpToPx(5f);
        yAxis.enableGridDashedLine(lineLength, spaceLength, 0);
    }


    /**
     * 虚线Y轴渲染器
     */
    public final class DashedYAxisRenderer extends YAxisRenderer {

        public DashedYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
            super(viewPortHandler, yAxis, trans);
        }
        @Override
        public final void renderGridLines(Canvas c) {
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            super.renderGridLines(c);
        }
    }

    @SuppressWarnings("unchecked")
    public final void refreshChart() {

        // Stays null for an unknown contentType or recordType, so the method returns early without
        // touching the chart.
        List<Float> tempYVals = null;
        if (contentType == 0) {
            //当前电流
            Registry registry = Registry.getInstance();
            if (recordType == 0) {
                // Each queue is mapped with its own mapper class, so current and temperature for
                // the same record type use different mappers.
                tempYVals = (List<Float>) registry.firstQueue.stream().map(new ZeroFloatMapper()).collect(Collectors.toList());
            } else if (recordType == 1) {
                tempYVals = (List<Float>) registry.secondQueue.stream().map(new ZeroFloatMapperB()).collect(Collectors.toList());
            } else if (recordType == 2) {
                tempYVals = (List<Float>) registry.thirdQueue.stream().map(new ZeroFloatMapperC()).collect(Collectors.toList());
            }
        } else if (contentType == 1) {
            //电池温度
            Registry registry = Registry.getInstance();
            if (recordType == 0) {
                tempYVals = (List<Float>) registry.firstQueue.stream().map(new ZeroFloatMapperD()).collect(Collectors.toList());
            } else if (recordType == 1) {
                tempYVals = (List<Float>) registry.secondQueue.stream().map(new ZeroFloatMapperE()).collect(Collectors.toList());
            } else if (recordType == 2) {
                tempYVals = (List<Float>) registry.thirdQueue.stream().map(new ZeroFloatMapperF()).collect(Collectors.toList());
            }
        }

        if (tempYVals == null) {
            return;
        }

        // number of chart points for each record type
        int capacity = 61;
        // recordType 0 and 1 share 61 points and 2 uses 25. The 0 case cannot be reached, because
        // other types already returned above.
        if (recordType != 0 && recordType != 1) {
            capacity = recordType == 2 ? 25 : 0;
        }


        // Example: capacity 61 with 10 values gives offset 51, so the values occupy x 51 to 60
        // while the baseline spans 0 to 60. The axis always covers the full capacity, and the
        // newest value stays at the right edge.
        if (tempYVals.size() < capacity) {
            ArrayList dataSet = new ArrayList<>();

            ArrayList zeroAxisData = new ArrayList<>();

            maxIndex = minIndex = 0;

            for (int i = 0; i < capacity; i++) {
                // The baseline series fills every slot with y = 0, which fixes the X range to 0
                // through capacity minus 1 even when few real values exist.
                zeroAxisData.add(new Entry(i, 0f, true));
            }

            int offset = capacity - tempYVals.size();
            // Start sentinels make the first value set both extremes. The strict comparisons keep
            // the first occurrence on ties, so a flat series gives maxIndex equal to minIndex.
            float maxYVal = -Float.MAX_VALUE, minYVal = Float.MAX_VALUE;
            Entry maxEntry = null, minEntry = null;
            for (int i = offset; i < capacity; i++) {
                float yVal = tempYVals.get(i - offset);
                Entry entry = new Entry(i, yVal, false);
                dataSet.add(entry);

                if (maxYVal < yVal) {
                    maxYVal = yVal;
                    maxIndex = i;
                    maxEntry = entry;
                }

                if (minYVal > yVal) {
                    minYVal = yVal;
                    minIndex = i;
                    minEntry = entry;
                }
            }

            LineDataSet set1 = new LineDataSet(dataSet, "");
            // A single point has no line segment, so circles are drawn to make it visible.
            // Otherwise circles are off and only the max and min entries get a circle icon.
            if (dataSet.size() == 1) {
                int resColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                set1.setCircleColor(resColor);
                set1.setDrawCircles(true);
            } else {
                set1.setDrawCircles(false);
                if (maxEntry != null) {
                    maxEntry.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle));
                }

                if (minEntry != null) {
                    minEntry.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle));
                }
            }

            set1.setDrawIcons(true);

            //曲线的类型
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            //折线宽度
            set1.setLineWidth(1.5f);
            //折线颜色
            set1.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            //串连线下部分是否填充颜色
            set1.setDrawFilled(true);
            //填充背景色
            set1.setFillDrawable(getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme()));

            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

            set1.setDrawValues(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            LineDataSet zeroSet = new LineDataSet(zeroAxisData, "");
            zeroSet.setDrawValues(false);
            // The baseline cannot be highlighted, so highlights aimed at data set 0 land only on
            // the real series.
            zeroSet.setHighlightEnabled(false);

            // set1 must come first: drawLineChart and the marker both read data set index 0 for
            // the max and min values.
            drawLineChart(new LineData(set1, zeroSet));
        } else {
            ArrayList dataSet = new ArrayList<>();

            maxIndex = minIndex = 0;
            float maxYVal = -Float.MAX_VALUE, minYVal = Float.MAX_VALUE;
            Entry maxEntry = null, minEntry = null;
            // With at least capacity values, all of them are plotted from x = 0 and no baseline is
            // added, so the X range is the queue's own size.
            for (int i = 0; i < tempYVals.size(); i++) {
                float yVal = tempYVals.get(i);
                Entry entry = new Entry(i, yVal, false);
                dataSet.add(entry);
                if (maxYVal < yVal) {
                    maxYVal = yVal;
                    maxIndex = i;
                    maxEntry = entry;
                }

                if (minYVal > yVal) {
                    minYVal = yVal;
                    minIndex = i;
                    minEntry = entry;
                }
            }

            if (maxEntry != null) {
                maxEntry.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle));
            }

            if (minEntry != null) {
                minEntry.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.shape_circle));
            }


            LineDataSet set1 = new LineDataSet(dataSet, "");

            set1.setDrawCircles(false);

            set1.setDrawIcons(true);

            //曲线的类型
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            //折线宽度
            set1.setLineWidth(1.5f);

            //折线颜色与填充色
            set1.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            set1.setDrawFilled(true);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme()));

            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

            set1.setDrawValues(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setDrawHorizontalHighlightIndicator(false);

            drawLineChart(new LineData(set1));
        }

    }

    @SuppressWarnings("unchecked")
    public final void drawLineChart(LineData data) {

        log.debug("drawLineChart");

        // Only data set 0 is considered, so the zero baseline does not widen the range beyond what
        // the rounding below gives.
        float maxYVal = data.getDataSetByIndex(0).getYMax();
        float minYVal = data.getDataSetByIndex(0).getYMin();

        YAxis yAxis = chart.getAxisRight();

        float finalMaxYVal;
        // The top is rounded to whole hundreds with two extra steps. Example: max 345 gives (3 +
        // 2) * 100 = 500, and max 36.5 gives 200. The int cast truncates toward zero.
        if (maxYVal <= 0) {
            finalMaxYVal = 0;
        } else {
            finalMaxYVal = ((int) maxYVal / 100 + 2) * 100;
        }

        float finalMinYval;
        // Example: min -130 gives (int) -130 / 100 = -1, so the bottom is (-1 - 2) * 100 = -300.
        // Non-negative minimums pin the bottom at 0.
        if (minYVal < 0) {
            finalMinYval = ((int) minYVal / 100 - 2) * 100;
        } else {
            finalMinYval = 0;
        }

        yAxis.setAxisMaximum(finalMaxYVal);
        yAxis.setAxisMinimum(finalMinYval);

        // The line marks the bottom of the axis range. Width and colour set first are
        // overwritten below; only the later values take effect.
        LimitLine limitLine = new LimitLine(finalMinYval, "");

        limitLine.setLineWidth(2f);
        limitLine.setLineColor(Color.rgb(237, 91, 91));
        limitLine.setTextStyle(Paint.Style.FILL_AND_STROKE);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

        limitLine.setLineColor(ContextCompat.getColor(getContext(), R.color.border_medium));
        limitLine.setLineWidth(1f);

        List limitLines = yAxis.getLimitLines();
        // The list is cleared on every draw, so repeated refreshes keep a single limit line
        // instead of stacking them.
        limitLines.clear();
        limitLines.add(limitLine);
        if (limitLines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }

        // Data is set before highlighting because highlights are resolved against the chart's
        // current data.
        chart.setData(data);


        // highlight the maximum and minimum points
        if (maxIndex == minIndex) {
            Chart<LineData> baseChart = chart;
            if (baseChart.getData().getEntryCount() <= 0) {
                baseChart.highlightValue(null);
            } else {
                baseChart.highlightValue((float) maxIndex, 0);
            }
        } else {
            // Each highlight targets data set 0 with stack index -1 (not stacked). The marker is
            // drawn at both points, above the max and below the min.
            Highlight[] highlights = {
                    new Highlight(maxIndex, 0, -1),
                    new Highlight(minIndex, 0, -1)
            };
            chart.highlightValues(highlights);
        }

        invalidate();
    }


    /**
     * Neither setter redraws; call refreshChart afterwards to apply the new type.
     */
    public void setContentType(int type) {
        this.contentType = type;
    }


    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getContentType() {
        return contentType;
    }

    public int getRecordType() {
        return recordType;
    }
}
