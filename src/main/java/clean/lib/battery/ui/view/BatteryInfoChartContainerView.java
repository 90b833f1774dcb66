package clean.lib.battery.ui.view;

import TacvtcAm.sYIOsdym;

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

import battery.HistoryCurrentMapper;
import battery.HistoryTemperatureMapper;
import battery.RecentCurrentMapper;
import battery.RecentTemperatureMapper;
import app.battery.Registry;
import battery.TodayCurrentMapper;
import battery.TodayTemperatureMapper;

import battery.chart.BatteryAxisFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kaGGRCgj.McnFSPUj_2;
import kaGGRCgj.zBFoikda;

import app.core.Logger2;

import app.main.AppPrefs;

import app.util.DensityUtils;

/**
 * Hosts a LineChart filling this frame and supplies the marker's unit text, which depends on
 * contentType and, for temperature, the stored unit preference.
 */
public class BatteryInfoChartContainerView extends FrameLayout implements BatteryChartMarkerView.UnitProvider {

    public static final Logger2 log = new Logger2("BatteryInfoChartContainerView");

    public final LineChart chart;

    @NonNull
    @Override
    public String getUnitString() {
        // Content types other than 0 and 1 get no unit.
        String unit = "";
        switch (contentType) {
            case 1: {
                // A stored unit of 1 gives Celsius; any other value gives Fahrenheit.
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
     * X positions of the largest and smallest points, set by refreshChart and read by
     * drawLineChart to place the highlights.
     */
    public int maxIndex = 0;
    public int minIndex = 0;

    public BatteryInfoChartContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        log.debug("initView");

        //图表
        chart = new LineChart(context);

        addView(chart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        BatteryAxisFormatter axisFormatter = new BatteryAxisFormatter(this);
        zBFoikda xAxis = chart.getXAxis();
        xAxis.AehkkxkR = zBFoikda.nvJULBLc_2.BOTTOM;
        xAxis.OcRIrQdF = axisFormatter;
        xAxis.NvwnjCUf = 7;
        xAxis.bIECxMWv = true;
        xAxis.gngQmHsr = ContextCompat.getColor(getContext(), R.color.text_light);
        xAxis.bFbPZSna = false;
        xAxis.YmAtwtdK = sYIOsdym.whhQzVhJ(1f);
        xAxis.sYIOsdym_2 = ContextCompat.getColor(getContext(), R.color.border_weak);
        // Dash pattern of 5dp drawn, 5dp gap.
        xAxis.bEbJXkte = new DashPathEffect(new float[]{DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f)}, 0);

        McnFSPUj_2 rightAxis = chart.getAxisRight();
        rightAxis.gngQmHsr = ContextCompat.getColor(getContext(), R.color.text_light);
        rightAxis.bFbPZSna = false;
        rightAxis.YmAtwtdK = sYIOsdym.whhQzVhJ(1f);
        rightAxis.sYIOsdym_2 = ContextCompat.getColor(getContext(), R.color.border_weak);
        rightAxis.bEbJXkte = new DashPathEffect(new float[]{DensityUtils.dpToPx(5f), DensityUtils.dpToPx(5f)}, 0);

        // Only the right axis is configured and given a range in drawLineChart.
        chart.getAxisLeft().nvJULBLc = false;

        chart.getDescription().nvJULBLc = false;
        chart.getLegend().nvJULBLc = false;

        //禁止拖拽
        chart.setScaleEnabled(false);
        // With touch off, the only highlights are the ones drawLineChart sets.
        chart.setTouchEnabled(false);

        chart.setMaxVisibleValueCount(200);

        // The marker casts its delegate to this class, so the delegate must stay this view.
        BatteryChartMarkerView mv = new BatteryChartMarkerView(getContext());
        mv.setDelegate(this);
        mv.setChartView(chart);
        chart.setMarker(mv);
    }

    /**
     * Swaps in DashedYAxisRenderer and stores on the axis the 5dp dash effect that renderer
     * applies on each draw.
     */
    private void setYAxisDashedLine(McnFSPUj_2 yAxis) {
        TacvtcAm.YmAtwtdK_2 viewPortHandler = chart.getViewPortHandler();
        pcnogRzj.nvJULBLc_2 rightAxisRenderer = chart.getRendererRightYAxis();
        BatteryInfoChartContainerView.DashedYAxisRenderer dashedYAxisRenderer = new BatteryInfoChartContainerView.DashedYAxisRenderer(viewPortHandler, yAxis, rightAxisRenderer.UuVarXby);
        chart.setRendererRightYAxis(dashedYAxisRenderer);
        float lineLength = DensityUtils.dpToPx(5f);
        float spaceLength = DensityUtils.dpToPx(5f);
        yAxis.SolveTra = new DashPathEffect(
                new float[]{lineLength, spaceLength}, 0
        );
    }


    /**
     * 虚线Y轴渲染器
     */
    public final class DashedYAxisRenderer extends pcnogRzj.McnFSPUj_2 {

        public DashedYAxisRenderer(TacvtcAm.YmAtwtdK_2 viewPortHandler, McnFSPUj_2 yAxis, TacvtcAm.OcRIrQdF_2 trans) {
            super(viewPortHandler, yAxis, trans);
        }
        /**
         * Sets the axis's stored path effect on the paint before the base drawing, so the dash is
         * used on every draw.
         */
        @Override
        public final void JumDVwUs(Canvas c) {
            TzveJSLb.setPathEffect(WGvBWBRN.SolveTra);
            super.JumDVwUs(c);
        }
    }

    /**
     * Rebuilds the series from Registry for the current contentType and recordType; an unknown
     * combination leaves the chart unchanged.
     */
    @SuppressWarnings("unchecked")
    public final void refreshChart() {

        List<Float> tempYVals = null;
        if (contentType == 0) {
            //当前电流
            Registry registry = Registry.getInstance();
            if (recordType == 0) {
                tempYVals = (List<Float>) registry.firstQueue.stream().map(new RecentCurrentMapper()).collect(Collectors.toList());
            } else if (recordType == 1) {
                tempYVals = (List<Float>) registry.secondQueue.stream().map(new TodayCurrentMapper()).collect(Collectors.toList());
            } else if (recordType == 2) {
                tempYVals = (List<Float>) registry.thirdQueue.stream().map(new HistoryCurrentMapper()).collect(Collectors.toList());
            }
        } else if (contentType == 1) {
            //电池温度
            Registry registry = Registry.getInstance();
            if (recordType == 0) {
                tempYVals = (List<Float>) registry.firstQueue.stream().map(new RecentTemperatureMapper()).collect(Collectors.toList());
            } else if (recordType == 1) {
                tempYVals = (List<Float>) registry.secondQueue.stream().map(new TodayTemperatureMapper()).collect(Collectors.toList());
            } else if (recordType == 2) {
                tempYVals = (List<Float>) registry.thirdQueue.stream().map(new HistoryTemperatureMapper()).collect(Collectors.toList());
            }
        }

        if (tempYVals == null) {
            return;
        }

        // number of chart points for each record type
        int capacity = 61;
        if (recordType != 0 && recordType != 1) {
            capacity = recordType == 2 ? 25 : 0;
        }


        // A short series is right-aligned: 40 values with capacity 61 give offset 21, so they sit
        // at x 21..60.
        if (tempYVals.size() < capacity) {
            ArrayList dataSet = new ArrayList<>();

            ArrayList zeroAxisData = new ArrayList<>();

            // For an empty list both stay 0, which drawLineChart treats as one shared index.
            maxIndex = minIndex = 0;

            for (int i = 0; i < capacity; i++) {
                // A zero line over every slot keeps the x range at full capacity when there are
                // few values.
                zeroAxisData.add(new Entry(i, 0f, true));
            }

            int offset = capacity - tempYVals.size();
            float maxYVal = -Float.MAX_VALUE, minYVal = Float.MAX_VALUE;
            app.chart.OcRIrQdF_2 maxEntry = null, minEntry = null;
            for (int i = offset; i < capacity; i++) {
                float yVal = tempYVals.get(i - offset);
                app.chart.OcRIrQdF_2 entry = new Entry(i, yVal, false);
                dataSet.add(entry);

                // Strict comparisons keep the first of equal values, so an all-equal series gives
                // maxIndex == minIndex.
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

            fiEWYZha.McnFSPUj_2 set1 = new fiEWYZha.McnFSPUj_2(dataSet, "");
            // A lone point is both max and min, so it gets no extreme icon; with none, maxEntry
            // and minEntry are null.
            if (dataSet.size() == 1) {
                int resColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
                if (set1.qpguTvSG == null) {
                    set1.qpguTvSG = new ArrayList<>();
                }
                set1.qpguTvSG.clear();
                set1.qpguTvSG.add(resColor);
                set1.jiSNxZsk = true;
            } else {
                set1.jiSNxZsk = false;
                if (maxEntry != null) {
                    maxEntry.eIjkghmW = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }

                if (minEntry != null) {
                    minEntry.eIjkghmW = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
                }
            }

            set1.pEBVorIo = true;

            //曲线的类型
            set1.sUbygNVz = fiEWYZha.McnFSPUj_2.nvJULBLc_2.HORIZONTAL_BEZIER;

            //折线宽度
            set1.sbyKnKcC(1.5f);
            //折线颜色
            set1.ZKzWVDza(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            //串连线下部分是否填充颜色
            set1.fhBnFtOA = true;
            //填充背景色
            set1.ZdQVzNCC = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());

            set1.dxCNPHof = McnFSPUj_2.nvJULBLc_2.RIGHT;

            set1.McnFSPUj = false;
            set1.SolveTra = false;
            set1.bEbJXkte = false;

            fiEWYZha.McnFSPUj_2 zeroSet = new fiEWYZha.McnFSPUj_2(zeroAxisData, "");
            zeroSet.McnFSPUj = false;
            zeroSet.NvwnjCUf = false;

            // The real series must be first, because drawLineChart and the marker read the range
            // from data set 0.
            drawLineChart(new fiEWYZha.zBFoikda(new wcggorRT.gngQmHsr_2[]{set1, zeroSet}));
        } else {
            // At or above capacity there is no padding: every value is drawn from x 0, even past
            // capacity.
            ArrayList dataSet = new ArrayList<>();

            maxIndex = minIndex = 0;
            float maxYVal = -Float.MAX_VALUE, minYVal = Float.MAX_VALUE;
            app.chart.OcRIrQdF_2 maxEntry = null, minEntry = null;
            for (int i = 0; i < tempYVals.size(); i++) {
                float yVal = tempYVals.get(i);
                app.chart.OcRIrQdF_2 entry = new Entry(i, yVal, false);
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
                maxEntry.eIjkghmW = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }

            if (minEntry != null) {
                minEntry.eIjkghmW = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
            }


            fiEWYZha.McnFSPUj_2 set1 = new fiEWYZha.McnFSPUj_2(dataSet, "");

            set1.jiSNxZsk = false;

            set1.pEBVorIo = true;

            //曲线的类型
            set1.sUbygNVz = fiEWYZha.McnFSPUj_2.nvJULBLc_2.HORIZONTAL_BEZIER;

            //折线宽度
            set1.sbyKnKcC(1.5f);

            //折线颜色与填充色
            set1.ZKzWVDza(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            set1.fhBnFtOA = true;
            set1.ZdQVzNCC = getResources().getDrawable(R.drawable.bg_gradient_battery_usage_line_chart, getContext().getTheme());

            set1.dxCNPHof = McnFSPUj_2.nvJULBLc_2.RIGHT;

            set1.McnFSPUj = false;
            set1.SolveTra = false;
            set1.bEbJXkte = false;

            drawLineChart(new fiEWYZha.zBFoikda(new wcggorRT.gngQmHsr_2[]{set1}));
        }

    }

    /**
     * The right axis range comes from data set 0 only, so the zero line never widens it.
     */
    @SuppressWarnings("unchecked")
    public final void drawLineChart(fiEWYZha.zBFoikda data) {

        log.debug("drawLineChart");

        float maxYVal = data.whhQzVhJ(0).xlOuaeLN();
        float minYVal = data.whhQzVhJ(0).kwUhPUUy();

        kaGGRCgj.nvJULBLc_2 yAxis = chart.getAxisRight();

        float finalMaxYVal;
        if (maxYVal <= 0) {
            finalMaxYVal = 0;
        } else {
            // (int) applies before the division, which truncates: 350 gives (3 + 2) * 100 = 500,
            // and 99.9 gives 200.
            finalMaxYVal = ((int) maxYVal / 100 + 2) * 100;
        }

        float finalMinYval;
        if (minYVal < 0) {
            // Truncation is toward zero: -150 gives (-1 - 2) * 100 = -300, and -50 gives -200.
            finalMinYval = ((int) minYVal / 100 - 2) * 100;
        } else {
            finalMinYval = 0;
        }

        yAxis.gngQmHsr(finalMaxYVal);
        yAxis.OcRIrQdF(finalMinYval);

        // Position, colour and width set first are overwritten below; only the later values take
        // effect.
        kaGGRCgj.sYIOsdym limitLine = new kaGGRCgj.sYIOsdym();

        limitLine.OcRIrQdF = 0f;
        limitLine.sYIOsdym = 2f;
        limitLine.YmAtwtdK = Color.rgb(237, 91, 91);
        limitLine.zBFoikda = Paint.Style.FILL_AND_STROKE;
        limitLine.pEBVorIo = kaGGRCgj.sYIOsdym.nvJULBLc_2.RIGHT_TOP;

        // The line marks the bottom of the axis range.
        limitLine.OcRIrQdF = finalMinYval;
        limitLine.McnFSPUj = "";
        limitLine.YmAtwtdK = ContextCompat.getColor(getContext(), R.color.border_medium);
        limitLine.sYIOsdym = sYIOsdym.whhQzVhJ(1f);

        List limitLines = yAxis.JYvrFapo;
        // Clearing first keeps exactly one limit line however often the chart is refreshed.
        limitLines.clear();
        limitLines.add(limitLine);
        if (limitLines.size() > 6) {
            Log.e("MPAndroiChart", "Warning! You have more than 6 LimitLines on your axis, do you really want that?");
        }

        chart.setData(data);


        // highlight the maximum and minimum points
        if (maxIndex == minIndex) {
            SKYJmdVU.PmWuSOdO_2 baseChart = chart;
            if (baseChart.gFLPeaTM.dxCNPHof() <= 0) {
                baseChart.zBFoikda(null);
            } else {
                baseChart.zBFoikda(new yyxBpLeP.whhQzVhJ_2((float) maxIndex));
            }
        } else {
            // Both extremes are highlighted so a marker shows at each; the marker throws for any
            // entry that is neither.
            yyxBpLeP.whhQzVhJ_2[] highlights = {
                    new yyxBpLeP.whhQzVhJ_2(maxIndex, 0),
                    new yyxBpLeP.whhQzVhJ_2(minIndex, 0)
            };
            chart.oPkekEHb = highlights;
            chart.setLastHighlighted(highlights);
            chart.invalidate();
        }

        invalidate();
    }


    /**
     * Takes effect at the next refreshChart.
     */
    public void setContentType(int type) {
        this.contentType = type;
    }


    /**
     * Takes effect at the next refreshChart.
     */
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
