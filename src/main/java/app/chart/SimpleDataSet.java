package app.chart;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineDataSet;

public final class SimpleDataSet extends ListDataSet<LineDataSet> {
    public SimpleDataSet() {
    }

    /**
     * The array's runtime type must be LineDataSet[], or this cast throws ClassCastException.
     */
    public SimpleDataSet(DataSet[] dataSets) {
        super((LineDataSet[]) dataSets);
    }
}
