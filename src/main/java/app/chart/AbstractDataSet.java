/*
 * Holds a chart data set's shared display settings as public fields: label, axis side, colors,
 * legend form, value text options and visibility. Final getters serve these settings to the Series
 * interface. Color and label-color lookups wrap the index around their lists, so any non-negative
 * index maps to a stored color. The renderer falls back to a shared default formatter until one is
 * set, and the change callbacks are empty hooks. Subclass constructors are expected to fill the
 * fields before the getters are used.
 */
package app.chart;

import chartutil.OffsetPoint;
import chartutil.Utils;

import com.github.mikephil.charting.data.Entry;

import components.ChartLegend;
import components.ValueAxis;

import dataset.Series;

import text.decimal.DecimalFormatter;
import text.decimal.FloatFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataSet<T extends Entry> implements Series<T> {

    public String label;

    public ValueAxis.Dependency axisDependency;

    /**
     * Raw list of boxed Integer colors; getColor and getDefaultColor cast each element back to
     * int.
     */
    public ArrayList colors;

    public boolean highlightEnabled;

    /**
     * Transient, so Java serialization skips it; getRenderer then falls back to the shared
     * default.
     */
    public transient FloatFormatter renderer;

    public ArrayList labelColors;

    public ChartLegend.Form form;

    public float formSize;

    public float formLineWidth;

    public boolean drawValues;

    public boolean drawIcons;

    public OffsetPoint valueFormatter;

    public float textSize;

    public boolean visible;

    @Override
    public final List<Integer> getColors() {
        return colors;
    }

    @Override
    public final int getColor(int index) {
        // The index wraps with modulo, so with 3 colors index 4 returns colors.get(1). An empty
        // list makes the modulo throw ArithmeticException.
        return (Integer) colors.get(index % colors.size());
    }

    @Override
    public final boolean isDrawValues() {
        return drawValues;
    }

    /**
     * Sets the color that is used for this DataSet.
     * Only this color should be in the colors array.
     *
     * @param color the color to set
     */
    public final void setColor(int color) {
        // Creates the list on first use, then clears it, so getColor returns this single color for
        // every index.
        if (colors == null)
            colors = new ArrayList<>();

        colors.clear();
        colors.add(color);
    }

    /**
     * Returns true if this DataSet is visible inside the chart, or false if it
     * is currently hidden.
     */
    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final ValueAxis.Dependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public final boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public final FloatFormatter getRenderer() {
        // While no renderer has been set, callers get Utils.defaultFormatter rather than null.
        if (isRendererNull()) {
            return Utils.defaultFormatter;
        }
        return renderer;
    }

    @Override
    public final void setRenderer(DecimalFormatter formatter) {
        // A null formatter is ignored, so this setter cannot reset the renderer back to the
        // default.
        if (formatter == null) {
            return;
        }
        renderer = formatter;
    }

    @Override
    public final float getFormSize() {
        return formSize;
    }

    @Override
    public final int getDefaultColor() {
        // Takes the first color only; an empty list throws IndexOutOfBoundsException.
        return (Integer) colors.get(0);
    }

    @Override
    public final ChartLegend.Form getForm() {
        return form;
    }

    @Override
    public final int getLabelColor(int index) {
        // Wraps the index the same way getColor does, over the label colors.
        return (int) labelColors.get(index % labelColors.size());
    }

    @Override
    public final OffsetPoint getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public final boolean isRendererNull() {
        return renderer == null;
    }

    @Override
    public final boolean isDrawIcons() {
        return drawIcons;
    }

    @Override
    public final float getTextSize() {
        return textSize;
    }

    @Override
    public final float getFormLineWidth() {
        return formLineWidth;
    }

    @Override
    public final void onDataChanged() {
        // default implementation does nothing
    }

    @Override
    public final void onValuesChanged() {
        // default implementation does nothing
    }

    @Override
    public final void onLabelsChanged() {
        // default implementation does nothing
    }

    @Override
    public final void onFormChanged() {
        // do nothing when form values change
    }
}
