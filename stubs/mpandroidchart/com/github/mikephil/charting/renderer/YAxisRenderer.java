/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a y axis's grid lines; the stand-in chart does not draw, so nothing calls it here. */
public class YAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mYAxis;
    protected final Transformer mTrans;
    protected final Paint mGridPaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mYAxis = yAxis;
        mTrans = trans;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void renderGridLines(Canvas c) {
        // This stub sets up the grid paint but draws no line; the library draws the grid lines on
        // c.
        mGridPaint.setColor(mYAxis.gridColor);
        mGridPaint.setStrokeWidth(mYAxis.gridLineWidth);
    }
}
