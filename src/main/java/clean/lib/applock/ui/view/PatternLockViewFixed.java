/*
 * Turns one-finger touches into an ordered list of grid dots and draws that list. onTouchEvent
 * drives the flow: a press clears the old pattern, each move runs detectDot over every historical
 * and current point, and lifting the finger hands a copy of the pattern to the listeners. addDot
 * is the only place a dot is joined; it sets the selected flag, appends to pattern, starts the
 * grow and line animations and reports progress. pattern, selected and dotStates are kept in step,
 * and clearPattern resets all three together. onDraw reads them, together with viewMode and
 * stealth mode, to colour the path or hide it.
 */
package clean.lib.applock.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which a pattern is drawn with one finger. Dots passed over join the
 * pattern in order (a dot lying between two joined dots joins too); lifting the finger hands the
 * pattern to every listener.
 */
public final class PatternLockViewFixed extends View {

    /**
     * Used for both rows and columns; the ids, the cell sizes and the midpoint test all assume a
     * square grid of this size.
     */
    public static final int DOT_COUNT = 3;

    /**
     * View modes: 0 a drawn or correct pattern, 1 a pattern shown by the app, 2 a wrong pattern.
     */
    public int viewMode = 0;

    /**
     * Notified in list order on start, on each joined dot, on detection and on every clear.
     */
    public final ArrayList<PatternListener> patternListeners = new ArrayList<>();
    /**
     * Joined dots in drawing order; a dot never appears twice because selected blocks re-entry.
     */
    public final ArrayList<Dot> pattern = new ArrayList<>();
    /**
     * Mirrors membership in pattern so a dot can be checked in constant time.
     */
    public final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    /**
     * One state per dot, created in the constructor and reused afterwards, so no entry is null
     * after construction.
     */
    public final PatternDotState[][] dotStates = new PatternDotState[DOT_COUNT][DOT_COUNT];

    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot diameters in pixels; onDraw halves animatedValue to get the radius.
     */
    public final float dotNormalSize;
    public final float dotSelectedSize;
    /**
     * Length of the grow animation, in milliseconds.
     */
    public final long dotAnimationDuration = 190L;
    public final Interpolator dotAnimationInterpolator = new DecelerateInterpolator();

    public boolean inputEnabled = true;
    /**
     * Hides the path and the highlighting unless viewMode is 2, and stops addDot from animating.
     */
    public boolean inStealthMode = false;
    public boolean tactileFeedbackEnabled = true;
    /**
     * True between press and lift; only then does the path extend to the finger.
     */
    public boolean drawing = false;
    /**
     * Last touch point in view coordinates, used as the loose end of the path.
     */
    public float touchX;
    public float touchY;

    public PatternLockViewFixed(Context context) {
        this(context, null);
    }

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Diameters of 10 dp normal and 24 dp selected; on a density-2 screen these are 20 and 48
        // px.
        dotNormalSize = dp(10);
        dotSelectedSize = dp(24);
        dotPaint.setColor(0xFF9E9E9E);
        highlightPaint.setColor(0xFF2196F3);
        errorPaint.setColor(0xFFF44336);
        pathPaint.setColor(0xFF2196F3);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(dp(3));
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                PatternDotState state = new PatternDotState();
                // Dots start at normal size, so the first draw shows them unselected.
                state.animatedValue = dotNormalSize;
                dotStates[row][column] = state;
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels using this view's display metrics.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The pattern as the dot ids joined in drawing order: id is row * 3 + column, so the top row
     * drawn left to right gives "012".
     */
    public static String patternToString(PatternLockViewFixed view, List pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : pattern) {
            Dot dot = (Dot) item;
            sb.append(dot.row * DOT_COUNT + dot.column);
        }
        return sb.toString();
    }

    /**
     * When false, onTouchEvent returns false at once, so touches pass through and the pattern
     * stays as it is.
     */
    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /**
     * Redraws at once so the colours follow; mode 2 turns the path and the selected dots to the
     * error colour.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    /**
     * Affects the next draw and the dots joined afterwards; a dot that is already animating keeps
     * animating.
     */
    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                selected[row][column] = false;
                PatternDotState state = dotStates[row][column];
                // Only the path animator is stored per dot, so that is the one cancelled here; the
                // sizes are then set back to normal directly.
                if (state.animator != null) {
                    state.animator.cancel();
                }
                state.animatedValue = dotNormalSize;
            }
        }
        // Resetting the mode to 0 ends a wrong-pattern display at the next press.
        viewMode = 0;
        invalidate();
        // Listeners hear about every clear, including the one at the start of each new press.
        for (PatternListener listener : patternListeners) {
            listener.onPatternCleared();
        }
    }

    /**
     * Animates a dot's drawn size from one value to another, then runs endAction if any.
     */
    public void startDotAnimation(float from, float to, long duration, Interpolator interpolator,
                                  PatternDotState dot, PatternRefreshRunnable endAction) {
        // The animator is not kept anywhere, so this class cannot cancel it later.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new PatternUpdateListener(this, dot));
        // endAction is optional; addDot passes a refresh runnable.
        if (endAction != null) {
            animator.addListener(new RunnableAnimationEndListener(endAction));
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side, so 1080 by 900 becomes 900 by 900. If one side
        // measured 0, the larger side is used instead, so 1080 by 0 becomes 1080 by 1080 and the
        // view does not collapse.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float centerX(int column) {
        // Takes padding into account: a width of 300 with no padding gives cells of 100 and
        // centres at 50, 150 and 250.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
        return getPaddingLeft() + cell * column + cell / 2;
    }

    private float centerY(int row) {
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
        return getPaddingTop() + cell * row + cell / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stealth mode hides the path and the highlighting, but a wrong pattern is always shown.
        boolean showPath = !inStealthMode || viewMode == 2;
        Paint linePaint = pathPaint;
        // pathPaint is recoloured on every draw from the error or highlight colour.
        linePaint.setColor(viewMode == 2 ? errorPaint.getColor() : highlightPaint.getColor());
        if (showPath && !pattern.isEmpty()) {
            Path path = new Path();
            Dot first = pattern.get(0);
            path.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                path.lineTo(centerX(dot.column), centerY(dot.row));
            }
            // While the finger is down, the path gets a loose end beyond the last joined dot.
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                PatternDotState state = dotStates[last.row][last.column];
                // While the last dot has a line animator, the end follows that animator's x and y
                // instead of the finger.
                if (state.animator != null) {
                    path.lineTo(state.x, state.y);
                } else {
                    path.lineTo(touchX, touchY);
                }
            }
            canvas.drawPath(path, linePaint);
        }
        // Dots are drawn after the path, so they sit on top of it.
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                Paint paint = dotPaint;
                // Selected dots are coloured only when the path is visible, so in stealth mode
                // every dot looks alike.
                if (selected[row][column] && showPath) {
                    paint = viewMode == 2 ? errorPaint : highlightPaint;
                }
                canvas.drawCircle(centerX(column), centerY(row), dotStates[row][column].animatedValue / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views; isEnabled is the standard View switch
        // and inputEnabled is this view's own.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        // getAction is compared unmasked, so multi-touch actions that carry a pointer index fall
        // to default and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts from an empty pattern in mode 0, so the clear listeners fire
                // before onPatternStart.
                clearPattern();
                drawing = true;
                for (PatternListener listener : patternListeners) {
                    listener.onPatternStart();
                }
                // The press point itself may already land on a dot.
                detectDot(touchX, touchY);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical points cover fast swipes; without them, a finger crossing a dot
                // between two move events would skip that dot.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectDot(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectDot(touchX, touchY);
                // Redraws so the loose end of the path follows the finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                drawing = false;
                invalidate();
                // A press and lift that touched no dot reports nothing.
                if (!pattern.isEmpty()) {
                    // Listeners get a copy, so clearing or extending the live list later does not
                    // change what they hold.
                    ArrayList<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternListener listener : patternListeners) {
                        listener.onPatternDetected(drawn);
                    }
                }
                return true;
            // A cancelled gesture discards the pattern without reporting it.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    /**
     * Joins the dot under (x, y) when the point is within a dot's hit radius and the dot is free,
     * first joining a free dot lying exactly between it and the last joined one.
     */
    private void detectDot(float x, float y) {
        // The hit radius is 35% of a cell measured from the smaller side: a 300 px view gives
        // cells of 100 and a radius of 35, leaving gaps between dots where nothing is joined.
        float cell = Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
        float radius = cell * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // Points outside every hit circle, or on an already joined dot, add nothing.
                if (dx * dx + dy * dy > radius * radius || selected[row][column]) {
                    continue;
                }
                if (!pattern.isEmpty()) {
                    Dot last = pattern.get(pattern.size() - 1);
                    // A cell lies halfway only when both sums are even. From (0,0) to (2,2) the
                    // sums are 4 and 4, so (1,1) joins first. From (0,0) to (1,2) the row sum 1 is
                    // odd, so no midpoint is added.
                    int rowSum = last.row + row;
                    int columnSum = last.column + column;
                    if (rowSum % 2 == 0 && columnSum % 2 == 0 && !selected[rowSum / 2][columnSum / 2]) {
                        addDot(rowSum / 2, columnSum / 2);
                    }
                }
                addDot(row, column);
                // At most one hit dot, plus its midpoint, is joined for each point.
                return;
            }
        }
    }

    private void addDot(int row, int column) {
        // Read before the append, so the line animation runs from the previous dot to this one.
        Dot previous = pattern.isEmpty() ? null : pattern.get(pattern.size() - 1);
        selected[row][column] = true;
        pattern.add(new Dot(row, column));
        PatternDotState state = dotStates[row][column];
        // In stealth mode no animation runs, so the dot's state keeps its normal size.
        if (!inStealthMode) {
            startDotAnimation(dotNormalSize, dotSelectedSize, dotAnimationDuration, dotAnimationInterpolator,
                    state, new PatternRefreshRunnable(this, state));
            if (previous != null) {
                // Runs a fraction from 0 to 1 over 100 ms; the listener receives both centres to
                // place the moving end between them.
                ValueAnimator lineAnimator = ValueAnimator.ofFloat(0f, 1f);
                lineAnimator.addUpdateListener(new PatternDotAnimator(this, state,
                        centerX(previous.column), centerX(column), centerY(previous.row), centerY(row)));
                lineAnimator.addListener(new DotAnimatorEndListener(state));
                lineAnimator.setDuration(100L);
                // Stored so that onDraw and clearPattern can find it.
                state.animator = lineAnimator;
                lineAnimator.start();
            }
        }
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Progress fires for every joined dot, including a midpoint dot added by detectDot.
        for (PatternListener listener : patternListeners) {
            listener.onPatternProgress();
        }
    }

    /**
     * A dot of the grid, by row and column from the top left.
     */
    public static final class Dot {
        /**
         * Each runs from 0 to 2; row * 3 + column gives the id from 0 to 8.
         */
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * The animated state of one dot: its drawn size (animatedValue) and, while the path runs to it, the moving
     * end of the path.
     */
    public static final class PatternDotState {
        /**
         * Current diameter in pixels, moving between dotNormalSize and dotSelectedSize.
         */
        public float animatedValue;
        /**
         * Moving end of the path while the line animator runs.
         */
        public float x;
        public float y;
        public ValueAnimator animator;
    }
}
