package app.chart;

import wcggorRT.PmWuSOdO_2;
import wcggorRT.gngQmHsr_2;

public final class SimpleDataSet extends ListDataSet<gngQmHsr_2> {
    public SimpleDataSet() {
    }

    /**
     * The array's runtime type must be gngQmHsr_2[], or this cast throws ClassCastException.
     */
    public SimpleDataSet(PmWuSOdO_2[] dataSets) {
        super((gngQmHsr_2[]) dataSets);
    }
}
