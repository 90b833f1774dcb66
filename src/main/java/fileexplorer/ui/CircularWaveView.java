/*
 * Draws three stroked rings centred in the view that keep growing and fading, wrapping back to
 * zero radius once they reach maxRadius. onMeasure sets maxRadius and spaces the three radii
 * evenly. Each onDraw advances every ring by 1.5 dp and calls invalidate, which schedules the next
 * frame, so the animation runs as long as shouldAnimate is true.
 */
package fileexplorer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtils;
import app.util.DeviceUtils;

/**
 * Circular wave view
 */
public class CircularWaveView extends View {
    public final int[] ringRadii;
    public final Paint paint;

    public boolean shouldAnimate;
    public int maxRadius;

    public CircularWaveView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.ringRadii = new int[3];
        this.shouldAnimate = true;
        this.paint = new Paint();

        this.paint.setAntiAlias(true);

        this.paint.setStrokeWidth(DensityUtils.dpToPx(1.0F));
        this.paint.setColor(3201535);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.shouldAnimate) {
            for (int index = 0; index < this.ringRadii.length; ++index) {

                // A ring at or beyond maxRadius restarts at 0; otherwise it grows by 1.5 dp this
                // frame.
                if (this.ringRadii[index] >= this.maxRadius) {
                    this.ringRadii[index] = 0;
                } else {
                    int[] radiiArray = this.ringRadii;
                    radiiArray[index] += DensityUtils.dpToPx(1.5F);
                }

                // Opacity falls linearly with radius. With maxRadius 300, a ring at 0 gets alpha
                // 255 and a ring at 150 gets 150*255/300 = 127.
                this.paint.setAlpha((this.maxRadius - this.ringRadii[index]) * 255 / this.maxRadius);
                canvas.drawCircle((float) this.getMeasuredWidth() / 2.0F, (float) this.getMeasuredHeight() / 2.0F, (float) this.ringRadii[index], this.paint);
            }

            // Redraw continues only while shouldAnimate is true. Once it is false, onDraw stops
            // invalidating, so turning it back on shows nothing until something else redraws the
            // view.
            this.invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The full shorter side is used as the radius limit, not half of it.
        this.maxRadius = Math.min(this.getMeasuredWidth(), this.getMeasuredHeight());
        if (this.maxRadius == 0) {
            // A zero measurement falls back to the screen width, so the alpha division above never
            // divides by zero unless that width is also 0.
            this.maxRadius = DeviceUtils.getScreenSize(this.getContext()).x;
        }

        // Even spacing. For example, maxRadius 300 gives starting radii of 100, 200 and 300.
        int third = this.maxRadius / 3;
        this.ringRadii[0] = third;
        this.ringRadii[1] = this.maxRadius * 2 / 3;
        this.ringRadii[2] = this.maxRadius;
    }

    public void setShouldAnimate(boolean animate) {
        this.shouldAnimate = animate;
    }
}
