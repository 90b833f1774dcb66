/*
 * Pie data set of bar data sets; only the no-argument constructor sets a slice space, and the
 * others leave it at zero.
 */
package app.chart;

import com.github.mikephil.charting.data.BarDataSet;

public final class PieDataSet extends ListDataSet<BarDataSet> {

    public float sliceSpace;


    public PieDataSet() {
        sliceSpace = 0.85f;
    }

    public PieDataSet(int i) {
        super(0);
    }

    public PieDataSet(BarDataSet[] list) {
        super(list);

    }
}
