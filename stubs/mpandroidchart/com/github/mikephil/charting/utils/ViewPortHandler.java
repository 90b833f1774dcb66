/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area. */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();
}
