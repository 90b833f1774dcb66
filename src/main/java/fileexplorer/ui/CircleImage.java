/*
 * Custom view that paints a filled circle centred in its bounds, with a diameter equal to the
 * smaller of its width and height. The colour comes from the layout attributes when present,
 * otherwise from a default constant. setColor and setBackgroundColor both repaint the circle.
 */
package fileexplorer.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.styles.StyleableIds;

/**
 * Circle Image
 */

public class CircleImage extends View {
    public final Paint paint;
    public int centerX;
    public int centerY;
    public int color;
    public int radius;

    public CircleImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.color = -7829368;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
        this.paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);

        int color = this.color;
        if (attributeSet != null) {
            TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.androidAttrs);
            // Falls back to the default colour when the attribute is absent.
            color = array.getColor(2, this.color);
            array.recycle();
        }

        this.setColor(color);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change. For example, 100×60 gives a centre of (50,30) and a
        // radius of 30.
        this.centerX = w / 2;
        this.centerY = h / 2;
        this.radius = Math.min(w, h) / 2;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        this.invalidate();
    }
}
