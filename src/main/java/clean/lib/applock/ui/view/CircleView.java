/*
 * Draws a single anti-aliased ring with a 1.5dp stroke. The colour comes from the first CircleView
 * styleable attribute, defaulting to -1 (opaque white), and setCircleColor replaces it and
 * redraws.
 */
package clean.lib.applock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;
import app.util.DensityUtils;

public class CircleView extends View {
    public final Paint paint;
    @ColorInt
    public int circleColor;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        try {
            // Index 0 is the first attribute in the CircleView styleable; recycle in the finally
            // block releases the array even if reading fails.
            circleColor = typedArray.getColor(0, -1);
        } finally {
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        paint.setColor(circleColor);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        paint.setColor(circleColor);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        int width = getWidth();
        // The same value is used for both centre coordinates, so the ring is centred only in a
        // square view; integer division drops the half pixel on odd widths.
        float basis = width / 2;
        // Example: width 40 gives centre (20, 20) and radius 18. The 2px inset keeps the half of
        // the stroke that lies outside the radius inside the view bounds.
        canvas.drawCircle(basis, basis, width / 2.0f - 2.0f, paint);
    }
}
