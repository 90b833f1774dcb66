/*
 * Draws a full ring as a track, then a clockwise arc from the top whose sweep is progress's share
 * of max. Both paints share one stroke width set in the constructor. Every setter calls
 * invalidate() so the next onDraw picks up the change; the fields are public, so writing them
 * directly needs an invalidate() as well.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a grey track and an arc from the top, clockwise, for progress out of max.
 */
public class CircularProgressBar extends View {

    public int max = 100;
    public int progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels, for example 8 px on a density-2 screen.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffe0e0e0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xff1976d2);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Inset by half the stroke so the stroke, centred on the oval's edge, stays inside the
        // view instead of being clipped.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The max > 0 check keeps the sweep from dividing by zero.
        if (max > 0) {
            // -90 degrees is twelve o'clock, and progress is clamped to max: 25 of 100 sweeps 90
            // degrees, while 150 of 100 sweeps the full circle.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, progressPaint);
        }
    }
}
