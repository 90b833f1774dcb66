/*
 * A Drawable that paints one stroked arc, moved by a repeating Animation started on the parent
 * view. On each frame, applyTransformation moves the arc's tail, head and own angle from the
 * values saved at the start of the cycle and sets the ring rotation. It then calls update, which
 * invalidates the drawable so that draw paints the new arc. AnimationState is shared: the
 * animation writes it, draw reads it, and the listener set in the constructor is handed it along
 * with the cycle events. Nothing moves until start is called; stop clears the view's animation and
 * zeroes the arc.
 */
package app.titlebar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * The spinning arc of a loading spinner: the arc's head runs ahead in the first half of each
 * cycle and its tail catches up in the second, while the whole ring turns; each cycle takes the
 * next colour. {@link SpinnerAnimationListener} moves the state from cycle to cycle.
 */
public final class ProgressAnimator extends Drawable implements Animatable {

    /**
     * The fraction of a turn that the head, and later the tail, travels in one cycle.
     */
    public static final float MAX_ARC = 0.8f;

    public final View parent;
    public final AnimationState state = new AnimationState();
    public final Animation animation;
    /** Counts the cycles, 0 to 4, each turning the ring a fifth further. */
    public float rotation;
    /** The first cycle is short, so the arc appears quickly. */
    public boolean firstCycle;
    /**
     * Degrees the whole canvas is turned in draw, set each frame to 144 × (rotation + time).
     */
    public float groupRotation;
    public boolean running;

    public ProgressAnimator(View parent) {
        this.parent = parent;
        state.paint.setStyle(Paint.Style.STROKE);
        state.paint.setStrokeCap(Paint.Cap.SQUARE);
        // A 3dp stroke converted with the parent's display density, for example 9px at density 3.
        state.paint.setStrokeWidth(3 * parent.getResources().getDisplayMetrics().density);
        animation = new Animation() {
            @Override
            public void applyTransformation(float time, Transformation t) {
                // Worked example: at time 0.25, head is 0.5 and tail is 0, so the head has moved
                // 0.4 of a turn. At 0.75, head is 1 and tail is 0.5. By time 1 both have moved
                // 0.8, so the arc ends the cycle as long as it began.
                float head = time < 0.5f ? time * 2 : 1f;
                float tail = time < 0.5f ? 0f : (time - 0.5f) * 2;
                state.nextStart = state.previousNextStart + MAX_ARC * head;
                state.currentEnd = state.previousEnd + MAX_ARC * tail;
                // The arc's own angle creeps a quarter turn per cycle, on top of the ring
                // rotation.
                state.startAngle = state.previousStart + 0.25f * time;
                // 144° per cycle: with rotation at 4, the end of the cycle reaches 144 × 5 = 720°,
                // two full turns.
                groupRotation = 144f * time + 144f * rotation;
                state.update();
            }
        };
        // The animation restarts forever, and the linear interpolator keeps time proportional to
        // elapsed duration. That is why the head and tail each take exactly half of the cycle.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new SpinnerAnimationListener(this, state));
    }

    /**
     * Goes back to the first colour and redraws; the array passed in is stored as it is.
     */
    public void setColors(int... colors) {
        state.steps = colors;
        state.index = 0;
        invalidateSelf();
    }

    @Override
    public void start() {
        animation.reset();
        // Saving the present positions as the cycle's starting point lets a restart carry on from
        // where the arc is, instead of jumping.
        state.previousEnd = state.currentEnd;
        state.previousNextStart = state.nextStart;
        state.previousStart = state.startAngle;
        firstCycle = true;
        animation.setDuration(666);
        running = true;
        parent.startAnimation(animation);
    }

    @Override
    public void stop() {
        running = false;
        parent.clearAnimation();
        // Zeroing the rotation values and the arc means the next start begins from the top, with
        // an arc of zero length.
        rotation = 0;
        groupRotation = 0;
        state.reset();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Inset by twice the stroke width on each side, so the stroke, which is centred on the
        // oval's edge, stays inside the bounds.
        float inset = state.paint.getStrokeWidth() * 2;
        state.oval.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // The colour index wraps with modulo, so it may grow past the array length.
        state.paint.setColor(state.steps[state.index % state.steps.length]);
        // Fractions of a turn become degrees: currentEnd 0.2 with startAngle 0.05 starts the arc
        // at 90°.
        float start = (state.currentEnd + state.startAngle) * 360f;
        // At least 1°, so an arc whose head and tail meet, as after stop, still shows as a dot.
        float sweep = Math.max((state.nextStart - state.currentEnd) * 360f, 1f);
        canvas.save();
        // The ring rotation is applied about the centre of the bounds, between save and restore,
        // so it does not carry over to later drawing on the canvas.
        canvas.rotate(groupRotation, bounds.exactCenterX(), bounds.exactCenterY());
        // The -90 moves 0° from drawArc's three o'clock to twelve o'clock. useCenter false draws
        // an open arc rather than a wedge.
        canvas.drawArc(state.oval, start - 90f, sweep, false, state.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        state.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the arc is painted and the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Where the arc is: its tail (currentEnd) and head (nextStart) as fractions of a turn, and its
     * own turn (startAngle); the previous values are those at the start of the current cycle.
     */
    public final class AnimationState {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF oval = new RectF();
        /**
         * A single default colour until setColors is called, so the modulo in draw has a non-zero
         * length to wrap by.
         */
        public int[] steps = {0xff000000};
        public int index;
        public float currentEnd;
        public float nextStart;
        public float startAngle;
        public float previousEnd;
        public float previousNextStart;
        public float previousStart;
        public boolean restartPending;

        /**
         * Every change to the state comes through here, so the drawable redraws.
         */
        public void update() {
            invalidateSelf();
        }

        public void reset() {
            // Both the live and the saved values are zeroed, so a later start copies zeros into
            // the cycle's starting point.
            currentEnd = nextStart = startAngle = 0f;
            previousEnd = previousNextStart = previousStart = 0f;
            update();
        }
    }
}
