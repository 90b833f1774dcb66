/*
 * Draws a filled circle in maskColor at the centre of the view, its size and opacity set by the
 * radius, progress and alpha fields, and once finished is set also fills the whole view with the
 * same paint. Centre and size are tracked in onSizeChanged, while onDetachedFromWindow cancels
 * running animators and drops the callback so nothing keeps driving a detached view.
 */
package clean.lib.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import view.measure.MeasureUtils;

public class MaskingView extends View {
    public static final int INITIAL_STATE = 0;
    public int alpha = 0;
    public ValueAnimator hideAnimator;
    public int maskColor;
    public float radius;
    public ValueAnimator revealAnimator;
    public float progress = 0;
    public MaskingCallback callback;
    public int maskHeight = 0;
    public int maskWidth = 0;
    public boolean finished = false;
    public Point center;
    public final int maxSize;

    public MaskingView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
        maxSize = MeasureUtils.getDefaultWidthPx(paramContext);
        center = new Point();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Only running animators are cancelled and cleared here; one that is not running keeps its
        // reference and its listeners.
        if ((this.hideAnimator != null) && (this.hideAnimator.isRunning())) {
            this.hideAnimator.removeAllUpdateListeners();
            this.hideAnimator.cancel();
            this.hideAnimator = null;
        }
        if ((this.revealAnimator != null) && (this.revealAnimator.isRunning())) {
            this.revealAnimator.removeAllUpdateListeners();
            this.revealAnimator.cancel();
            this.revealAnimator = null;
        }
        if (this.callback != null) {
            this.callback = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        Paint localPaint = new Paint(1);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(this.maskColor);
        localPaint.setAlpha(this.alpha);
        // The circle radius is 60% of radius plus 10% per unit of progress: with radius 200,
        // progress 0 gives 120 and progress 4 gives 200.
        float f = (60.0F + this.progress * 10.0F) / 100.0F * this.radius;
        paramCanvas.drawCircle(this.center.x, this.center.y, f, localPaint);
        if (this.finished) {
            // After finishing, the whole maskWidth by maskHeight area is covered, so the circle no
            // longer leaves uncovered corners.
            paramCanvas.drawRect(new Rect(0, 0, this.maskWidth, this.maskHeight), localPaint);
        }
    }

    @Override
    public final void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // Both dimensions resolve against the same maxSize fallback, the default width reported by
        // MeasureUtils.
        setMeasuredDimension(MeasureUtils.resolveSpecSize(paramInt1, maxSize), MeasureUtils.resolveSpecSize(paramInt2, maxSize));
    }

    @Override
    public final void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        // The centre comes from the measured size, so a 400 by 300 view puts it at (200, 150).
        center.x = (getMeasuredWidth() / 2);
        center.y = (getMeasuredHeight() / 2);
        this.maskHeight = paramInt2;
        this.maskWidth = paramInt1;
    }

    public void setCallback(MaskingCallback paramMaskingCallback) {
        this.callback = paramMaskingCallback;
    }

    public static abstract interface MaskingCallback
    {
    }
}
