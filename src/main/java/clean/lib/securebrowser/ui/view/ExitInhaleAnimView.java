/*
 * Draws a bitmap slice moving through two half-width columns, plus two filled rectangles that
 * follow it, driven by two progress setters. setProgress1 moves the slice up the right half as
 * progress rises, and setProgress2 moves it down the left half. Each setter stores an offset that
 * onDraw reads. onDraw uses bitmap, srcRect, destRect and waveHeight directly, so they must be
 * set, and onMeasure must have run, before the view draws.
 */
package clean.lib.securebrowser.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ExitInhaleAnimView extends View {
    public ExitInhaleAnimListener listener;
    public final Paint bitmapPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public int progressOffset, progressY;
    public int waveHeight;
    public int measuredWidth,measuredHeight;
    public Bitmap bitmap;
    public int spacing;
    public Rect  destRect, srcRect;
    public ValueAnimator firstInhaleAnimator;
    public ValueAnimator secondInhaleAnimator;

    public boolean isExiting = false;

    public static final int INITIAL_OFFSET = 0;


    public ExitInhaleAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(10);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the right half from a sixth of waveHeight below the slice's top edge down to the
        // bottom of the view.
        canvas.drawRect(measuredWidth/2.0f, measuredHeight-progressOffset+waveHeight/6.0f,
                measuredWidth, measuredHeight,fillPaint);

        // Fills the left half from the top down to four-fifths of waveHeight above progressY.
        canvas.drawRect(0, 0,
                measuredWidth/2.0f, progressY-waveHeight*4/5.0f,fillPaint);

        if (!isExiting) {
            canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);
        } else {
            canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes are what both progress setters scale against.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     *
     * @param progress 0-100
     */
    public void setProgress1(float progress) {
        // progress of the first inhale animation
        progressOffset = (int) ((measuredHeight+waveHeight)* progress/ 100);
        // With measuredHeight 1000, waveHeight 200 and progress 50, the offset is 600, so the
        // slice spans y 400 to 600. At progress 100 it spans -200 to 0, just above the view.
        destRect = new Rect(measuredWidth /2, measuredHeight-progressOffset,
                measuredWidth, measuredHeight+waveHeight-progressOffset);
        // Requests a redraw so onDraw uses the new rectangle.
        invalidate();
    }

    public void setProgress2(float progress) {
        // progress of the second inhale animation
        progressY = (int) ((measuredHeight+waveHeight)* progress/ 100);
        // At progress 0 the slice sits just above the view, spanning -waveHeight to 0. At 100,
        // with the numbers above, progressY is 1200 and the slice spans 1000 to 1200, just below
        // the view.
        destRect = new Rect(0, progressY-waveHeight,
                measuredWidth /2, progressY);
        invalidate();
    }

    public interface ExitInhaleAnimListener {

    }

    public void setExitInhaleAnimListener(ExitInhaleAnimListener _listener) {
        listener = _listener;
    }
}
