/*
 * Draws a circular gauge as two 270 degree arcs: a light gray track, and a blue fill whose sweep
 * is currentValue's share of maxValue. Other code writes currentValue directly and calls
 * invalidate(), or drives it from a ValueAnimator through applyAnimatedValue.
 */
package clean.lib.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The speed test's dial: a 270° arc filled in proportion to currentValue out of maxValue. The
 * animators move currentValue; when the opening sweep ends the listener starts the test.
 */
public class GaugeView extends View {
    public static final int DEFAULT_VALUE = 0;

    public float currentValue = DEFAULT_VALUE;
    public float maxValue = 100f;
    public GaugeListener gaugeListener;

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    public GaugeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp, so at density 2.0 both arcs are 24 px wide.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setColor(Color.rgb(33, 150, 243));
    }

    /** Takes the animator's current value as the dial's value and redraws. */
    public static void applyAnimatedValue(GaugeView view, ValueAnimator animation) {
        view.currentValue = (Float) animation.getAnimatedValue();
        view.invalidate();
    }

    /** The sweep is over: the dial rests at its value. */
    public static void finishAnimation(GaugeView view) {
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the stroke width on every side so the stroke stays inside the
        // view. The arc fits the square of the smaller side at the top left.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        arcBounds.set(inset, inset, size - inset, size - inset);
        // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 leaves a 90
        // degree gap at the bottom.
        canvas.drawArc(arcBounds, 135, 270, false, trackPaint);
        // The share is clamped to 0..1 and is 0 when maxValue is not positive. For example, 50 of
        // 100 sweeps 135 degrees, and 150 of 100 sweeps the full 270.
        float share = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, currentValue / maxValue));
        canvas.drawArc(arcBounds, 135, 270 * share, false, valuePaint);
    }

    /**
     * Hears the dial's opening sweep end.
     */
    public interface GaugeListener {
    }
}
