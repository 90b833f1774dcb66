/*
 * Draws a square marker centred in the view, with optional vertical lines above and below it on
 * the horizontal centre. The flags and the marker are public fields. After changing hasTopLine or
 * hasBottomLine, call refreshLines() to redraw; setMarker redraws by itself.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row's piece of a vertical timeline: a marker in the middle, with a line up to the row above
 * and one down to the row below when there are such rows.
 */
public class TimelineView extends View {

    /** View type of a row in the middle of the timeline. */
    public static final int DEFAULT_FLAG = 0;

    public boolean hasTopLine = true;
    public boolean hasBottomLine = true;
    public Drawable marker;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xffbdbdbd);
        // Line thickness of two density-independent pixels.
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    /** Redraws after hasTopLine or hasBottomLine changed. */
    public void refreshLines() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int size = Math.min(getWidth(), getHeight() / 2);
        if (hasTopLine) {
            canvas.drawLine(cx, 0, cx, cy - size / 2f, linePaint);
        }
        if (hasBottomLine) {
            canvas.drawLine(cx, cy + size / 2f, cx, getHeight(), linePaint);
        }
        if (marker != null) {
            // The bounds are set on every draw, so the marker follows any size change of the view.
            marker.setBounds((int) (cx - size / 2f), (int) (cy - size / 2f), (int) (cx + size / 2f), (int) (cy + size / 2f));
            marker.draw(canvas);
        }
    }
}
