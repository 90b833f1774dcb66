package app.chart;

import dataset.BarSeries;
import dataset.HighlightSeries;

public final class PieDataSet extends ListDataSet<BarSeries> {

    public float sliceSpace;


    public PieDataSet() {
        // Only this constructor sets sliceSpace; the others leave it at 0.
        sliceSpace = 0.85f;
    }

    public PieDataSet(int i) {
        super(0);
    }

    public PieDataSet(HighlightSeries[] list) {
        super(list);

    }
}
