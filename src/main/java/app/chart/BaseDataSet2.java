/*
 * Keeps running x and y bounds over a list of chart data sets, with separate y bounds for the left
 * and right axes. calcMinMax() resets every bound to a sentinel (Float.MAX_VALUE for minimums, its
 * negative for maximums) and folds each set into the overall bounds through calcMinMax(T). It then
 * rebuilds the per-axis bounds in two separate passes. The per-axis getters read those fields and
 * fall back to the other axis when one still holds its sentinel.
 */
package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.Iterator;
import java.util.List;

public abstract class BaseDataSet2<T extends DataSet<? extends Entry>> {
    /**
     * Holds whole data sets, not individual points; the index and count methods below address
     * sets, and getTotalEntryCount counts the points inside them.
     */
    public List<T> entries;
    public float yMax;
    public float yMin;
    public float xMax;
    public float xMin;
    public float yMaxLeft;
    public float yMinLeft;
    public float yMaxRight;
    public float yMinRight;

    /**
     * A side still at -Float.MAX_VALUE had no data set, so the other side's maximum is returned
     * instead. With only left sets whose largest y is 10, asking for RIGHT returns 10; with no
     * sets at all the sentinel comes back.
     */
    public final float getYMaxForAxis(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            float leftMax = this.yMaxLeft;
            return leftMax == -3.4028235E38f ? this.yMaxRight : leftMax;
        }
        float rightMax = this.yMaxRight;
        return rightMax == -3.4028235E38f ? this.yMaxLeft : rightMax;
    }

    /**
     * Mirrors getYMaxForAxis, using Float.MAX_VALUE as the "no data set on this side" marker for
     * minimums.
     */
    public final float getYMinForAxis(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            float leftMin = this.yMinLeft;
            return leftMin == Float.MAX_VALUE ? this.yMinRight : leftMin;
        }
        float rightMin = this.yMinRight;
        return rightMin == Float.MAX_VALUE ? this.yMinLeft : rightMin;
    }

    /**
     * Widens the bounds by one data set; a bound only ever moves outward, so folding the same set
     * twice changes nothing. LEFT sets return early and never touch the right-axis fields, while
     * any other dependency updates only the right-axis fields.
     */
    public final void calcMinMax(T dataSet) {
        if (this.yMax < dataSet.getYMax()) {
            this.yMax = dataSet.getYMax();
        }
        if (this.yMin > dataSet.getYMin()) {
            this.yMin = dataSet.getYMin();
        }
        if (this.xMax < dataSet.getXMax()) {
            this.xMax = dataSet.getXMax();
        }
        if (this.xMin > dataSet.getXMin()) {
            this.xMin = dataSet.getXMin();
        }
        if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            if (this.yMaxLeft < dataSet.getYMax()) {
                this.yMaxLeft = dataSet.getYMax();
            }
            if (this.yMinLeft > dataSet.getYMin()) {
                this.yMinLeft = dataSet.getYMin();
                return;
            }
            return;
        }
        if (this.yMaxRight < dataSet.getYMax()) {
            this.yMaxRight = dataSet.getYMax();
        }
        if (this.yMinRight > dataSet.getYMin()) {
            this.yMinRight = dataSet.getYMin();
        }
    }

    /**
     * A negative or too-large index, or an unset list, yields null rather than throwing.
     */
    public final T getEntryForIndex(int index) {
        if (this.entries == null || index < 0 || index >= this.entries.size()) {
            return null;
        }
        return this.entries.get(index);
    }

    public final int getEntryCount() {
        List<T> list = this.entries;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Sums the point counts of every set. Unlike getEntryCount there is no null check, so entries
     * must already be set.
     */
    public final int getTotalEntryCount() {
        int count = 0;
        for (T dataSet : this.entries) {
            count += dataSet.getEntryCount();
        }
        return count;
    }

    /**
     * With no list, returns at once and leaves every bound as it was.
     */
    public final void calcMinMax() {
        List<T> list = this.entries;
        if (list == null) {
            return;
        }
        this.yMax = -3.4028235E38f;
        this.yMin = Float.MAX_VALUE;
        this.xMax = -3.4028235E38f;
        this.xMin = Float.MAX_VALUE;
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            calcMinMax(it.next());
        }
        // The per-axis bounds that the loop above folded in are reset here, so only the two passes
        // below decide them.
        this.yMaxLeft = -3.4028235E38f;
        this.yMinLeft = Float.MAX_VALUE;
        this.yMaxRight = -3.4028235E38f;
        this.yMinRight = Float.MAX_VALUE;
        Iterator<T> it2 = this.entries.iterator();
        DataSet leftDataSet;
        // Finds the first LEFT set to seed the left bounds. leftDataSet ends as null when there is
        // none, and the left bounds then keep their sentinels.
        while (true) {
            if (it2.hasNext()) {
                leftDataSet = it2.next();
                if (leftDataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    break;
                }
            } else {
                leftDataSet = null;
                break;
            }
        }
        if (leftDataSet != null) {
            this.yMaxLeft = leftDataSet.getYMax();
            this.yMinLeft = leftDataSet.getYMin();
            // Scans all sets again, the seed included. For example, LEFT sets spanning [1, 5] and
            // [-2, 3] give yMinLeft -2 and yMaxLeft 5.
            for (DataSet dataSet : this.entries) {
                if (dataSet.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                    if (dataSet.getYMin() < this.yMinLeft) {
                        this.yMinLeft = dataSet.getYMin();
                    }
                    if (dataSet.getYMax() > this.yMaxLeft) {
                        this.yMaxLeft = dataSet.getYMax();
                    }
                }
            }
        }
        // Same seed-then-scan pass for the right axis, starting from the first RIGHT set.
        Iterator<T> it3 = this.entries.iterator();
        T rightDataSet = null;
        while (true) {
            if (it3.hasNext()) {
                T candidate = it3.next();
                if (candidate.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                    rightDataSet = candidate;
                    break;
                }
            } else {
                break;
            }
        }
        if (rightDataSet != null) {
            this.yMaxRight = rightDataSet.getYMax();
            this.yMinRight = rightDataSet.getYMin();
            for (DataSet dataSet : this.entries) {
                if (dataSet.getAxisDependency() == YAxis.AxisDependency.RIGHT) {
                    if (dataSet.getYMin() < this.yMinRight) {
                        this.yMinRight = dataSet.getYMin();
                    }
                    if (dataSet.getYMax() > this.yMaxRight) {
                        this.yMaxRight = dataSet.getYMax();
                    }
                }
            }
        }
    }
}
