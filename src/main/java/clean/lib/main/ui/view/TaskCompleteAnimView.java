package clean.lib.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.taskcomplete.ViewFieldUpdater;
import app.taskcomplete.CompleteAnimListener;

import app.util.DensityUtils;

import app.core.Logger2;

/**
 * Draws a 60-degree arc and a tick mark whose two strokes grow with progress. The second stroke is
 * complete when progress reaches 100.
 */
public class TaskCompleteAnimView extends View {
    public static final Logger2 LOG = new Logger2("TaskCompleteAnimView");

    // Listener for animation completion
    public OnAnimationCompleteListener listener;

    // Animation parameters
    public float sweepAngle;
    public float progress; // Tick progress
    public boolean completed;
    public boolean tickStarted; // Whether the tick mark is drawn
    /**
     * The first stroke covers progress 0 to 35, and the second covers 35 to 100.
     */
    public final float threshold = 35f; // Progress threshold for two-segment tick drawing

    // Layout and dimension
    public float centerX;
    public float centerY;
    public final float radius; // Radius of the circle
    public final float strokeWidth;
    public RectF circleBounds;
    public final Paint circlePaint; // Paint for the outer circle
    public final Paint tickPaint; // Paint for the tick mark

    // Tick mark coordinates
    public float leftX, leftY, midX, midY, rightX, rightY; // Coordinates for the two segments of the tick

    public float startAngle; // Starting angle of the circle arc

    public TaskCompleteAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The radius is 22.5 dp. At density 2.0 that gives 45 px.
        this.radius = DensityUtils.dpToPx(22.5f); // Convert dp to pixels
        this.strokeWidth = DensityUtils.dpToPx(3.0f); // Convert dp to pixels

        // Initialize circle paint
        this.circlePaint = new Paint();
        this.circlePaint.setColor(-1); // White color
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(this.strokeWidth);
        this.circlePaint.setStrokeCap(Paint.Cap.SQUARE);
        this.circlePaint.setAntiAlias(true);

        // Initialize tick paint
        this.tickPaint = new Paint();
        this.tickPaint.setColor(-1); // White color
        this.tickPaint.setStyle(Paint.Style.STROKE);
        this.tickPaint.setStrokeWidth(this.strokeWidth);
        this.tickPaint.setStrokeCap(Paint.Cap.ROUND); // Round stroke cap for tick
        this.tickPaint.setAntiAlias(true);
    }

    // Starts the circle animation from -90 to 210
    public final void startAnimation() {
        // Canvas angles start at 3 o'clock and grow clockwise. So -90 is the top, and the
        // 300-degree run ends at 210. It lasts 340 ms at a constant rate.
        ValueAnimator animator = ValueAnimator.ofFloat(-90.0f, 210.0f);
        animator.setDuration(340L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewFieldUpdater(this));
        animator.addListener(new CompleteAnimListener(this));
        this.sweepAngle = 60.0f; // Set sweep angle
        animator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw tick mark if enabled
        if (tickStarted) {
            // Only part of the left-to-middle stroke is drawn here. For example, progress 17.5
            // draws half of it.
            if (this.progress < threshold) {
                // Draw first segment of tick (leading to middle point)
                canvas.drawLine(leftX, leftY, (midX - leftX) * progress / threshold + leftX,
                        (midY - leftY) * progress / threshold + leftY, tickPaint);
            } else {
                // Draw two segments of tick after threshold is reached
                float[] segments = new float[8];
                // drawLines reads 4 floats per line. These 8 values make two strokes: left to
                // middle, then middle toward right.
                segments[0] = leftX;
                segments[1] = leftY;
                segments[2] = midX;
                segments[3] = midY;
                segments[4] = midX;
                segments[5] = midY;

                // Calculate second segment
                float progressPastThreshold = progress - threshold;
                float remainingRange = 100f - threshold;
                // For example, progress 67.5 gives 32.5 / 65 = 0.5, so the end lies halfway from
                // middle to right.
                segments[6] = (rightX - midX) * progressPastThreshold / remainingRange + midX;
                segments[7] = progressPastThreshold * (rightY - midY) / remainingRange + midY;

                canvas.drawLines(segments, tickPaint);
            }
        }

        // Draw the circle arc
        canvas.drawArc(circleBounds, startAngle, sweepAngle, false, circlePaint);
    }

    // On size changed, calculate all necessary coordinates
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division drops the half pixel on odd sizes, so a width of 101 gives a centre of
        // 50.
        centerX = (float)(getWidth() / 2);
        centerY = (float)(getHeight() / 2);

        // Calculate circle bounds
        circleBounds = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);

        // Calculate tick mark coordinates based on radius
        leftX = centerX - (float) (0.458 * radius);
        leftY = (float) (0.042 * radius) + centerY;

        midX = centerX - (float) (0.142 * radius);
        midY = (float) (0.367 * radius) + centerY;

        rightX = centerX + (float) (0.5 * radius);
        // Screen y grows downward, so the right end sits above centre and the middle point below
        // it.
        rightY = centerY - (float) (radius * 0.233);

        // Resetting these flags makes every size change replay the whole sequence from the start.
        completed = false;
        tickStarted = false;

        startAnimation(); // Start animation when view is ready
    }

    // Set the listener for animation completion
    public void setTaskCompleteAnimViewListener(OnAnimationCompleteListener onAnimationCompleteListener) {
        listener = onAnimationCompleteListener;
    }

    // Interface for animation completion callback
    public interface OnAnimationCompleteListener {
        void onAnimationComplete(TaskCompleteAnimView view);
    }
}
