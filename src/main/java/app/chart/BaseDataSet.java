/*
 * Gives every data set its starting defaults: a light blue color, black label color, left axis,
 * text size 17, and visible, highlighted values and icons. It then computes the initial x and y
 * ranges from the given entries.
 */
package app.chart;

import android.graphics.Color;

import chartutil.OffsetPoint;

import com.github.mikephil.charting.data.Entry;

import components.ChartLegend;
import components.ValueAxis;

import dataset.HighlightSeries;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> extends AbstractDataSet<T> implements HighlightSeries<T> {

    public int valueTextColor;

    public BaseDataSet(ArrayList values, String label) {
        colors = null;
        labelColors = null;
        this.label = "DataSet";
        axisDependency = ValueAxis.Dependency.LEFT;
        highlightEnabled = true;
        form = ChartLegend.Form.DEFAULT;
        formSize = Float.NaN;
        formLineWidth = Float.NaN;
        drawValues = true;
        drawIcons = true;
        valueFormatter = new OffsetPoint();
        textSize = 17f;
        visible = true;

        // default colors
        colors = new ArrayList<>();
        labelColors = new ArrayList<>();
        colors.add(Color.rgb(140, 234, 255));
        labelColors.add(Color.BLACK);

        this.label = label;

        // The ranges start inverted, max at the lowest float and min at the highest, so the first
        // entry compared replaces both.
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        entries = values;
        // A null list becomes an empty one, and the ranges stay inverted until entries arrive.
        if (values == null) {
            entries = new ArrayList<>();
        }

        // compute the value ranges from the initial entries
        List<T> current = entries;
        if (current != null && !current.isEmpty()) {
            yMax = -Float.MAX_VALUE;
            yMin = Float.MAX_VALUE;
            xMax = -Float.MAX_VALUE;
            xMin = Float.MAX_VALUE;
            for (T entry : current) {
                // Dispatches to the subclass override, such as BarDataSet's stacked logic. It runs
                // before the subclass constructor body, so the override sees only the fields set
                // up by this point.
                calcMinMax(entry);
            }
        }
        // BarDataSet overwrites this with black after this constructor returns.
        valueTextColor = Color.rgb(255, 187, 115);
    }

    @Override
    public final int getValueTextColor() {
        return valueTextColor;
    }
}
