/*
 * Backs the bounds logic with an ArrayList of data sets. Both populated constructors start every
 * bound at its sentinel, so the first fold replaces it. The varargs form copies the given sets
 * into a new list and computes the bounds at once, while the empty form leaves that to later
 * calls.
 */
package app.chart;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public abstract class ListDataSet<T extends DataSet<? extends Entry>> extends BaseDataSet2<T> {
    public ListDataSet() {
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        this.yMaxLeft = -3.4028235E38f;
        this.yMinLeft = Float.MAX_VALUE;
        this.yMaxRight = -3.4028235E38f;
        this.yMinRight = Float.MAX_VALUE;
        this.entries = new ArrayList();
    }

    public ListDataSet(T... dataSets) {
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        this.yMaxLeft = -3.4028235E38f;
        this.yMinLeft = Float.MAX_VALUE;
        this.yMaxRight = -3.4028235E38f;
        this.yMinRight = Float.MAX_VALUE;
        ArrayList arrayList = new ArrayList();
        for (T dataSet : dataSets) {
            arrayList.add(dataSet);
        }
        this.entries = arrayList;
        calcMinMax();
    }

    // Leaves all bounds and the list unset.
    public ListDataSet(int i) {
    }
}
