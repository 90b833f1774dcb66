/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/** A bar, optionally stacked from several values (mYVals) with their sums and segment ranges. */
public class BarEntry extends Entry {
    public float[] mYVals;
    public Range[] mRanges;
    public float mNegativeSum;
    public float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public float[] getYVals() {
        return mYVals;
    }
}
