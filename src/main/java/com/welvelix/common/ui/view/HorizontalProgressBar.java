/*
 * Draws a pill-shaped track across the whole view and, over it, a second pill from the left edge
 * whose length is progress's share of max. One Paint serves both shapes by switching its colour
 * between them. Each setter invalidates so onDraw redraws with the new values.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat horizontal progress bar with rounded ends: a track in the background colour and the done
 * part, progress out of max, in the foreground colour.
 */
public class HorizontalProgressBar extends View {

    public int max = 100;
    public int progress;
    public int foregroundColor = 0xff1976d2;
    public int trackColor = 0xffe0e0e0;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public HorizontalProgressBar(Context context) {
        super(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /** Colour of the track behind the progress. */
    @Override
    public void setBackgroundColor(int color) {
        // This overrides the View method, so the view's own background is never set through it;
        // the colour reaches only onDraw, through trackColor.
        trackColor = color;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A corner radius of half the height makes both ends fully round.
        float radius = height / 2f;
        paint.setColor(trackColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Nothing is drawn for zero or negative progress, and max > 0 keeps the division below
        // from dividing by zero.
        if (max > 0 && progress > 0) {
            paint.setColor(foregroundColor);
            // Progress is clamped to max: width 200 with progress 30 of 100 fills 60 px, and
            // progress above max fills the whole track.
            rect.set(0, 0, width * Math.min(progress, max) / max, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
