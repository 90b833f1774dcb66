/*
 * A circle view that fits inside its measured box. onMeasure stores half the smaller measured side
 * in radius, and onDraw centres a square of that radius in the view. animateRadius runs a float
 * animation whose updates go to an AnimationUpdateListener built from this view and 1, and it
 * replaces any set still running.
 */
package app.taskcomplete;

import app.clean.ui.AnimationUpdateListener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

public final class CircleView extends View {
    public static final int INITIAL_VALUE = 0;
    public int radius;
    /**
     * Holds the most recently started set, so the next animateRadius call can cancel it.
     */
    public AnimatorSet animatorSet;

    public CircleView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int minValue = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Integer division, so a 300x201 measurement gives radius 100.
        radius = minValue / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int xCenter = getWidth() / 2;
        final int yCenter = getHeight() / 2;
        // For a 300x200 view with radius 100, the centre is (150, 100), which gives bounds (50, 0,
        // 250, 200).
        RectF bounds = new RectF(xCenter - radius, yCenter - radius, xCenter + radius, yCenter + radius);
        getResources().getColor(R.color.colorPrimary);
        // No paint is ever created for this view, so drawing always fails here.
        throw new NullPointerException();
    }

    public void animateRadius(float startValue, float finalValue, long duration,
                                   @Nullable AccelerateInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, finalValue);
        animator.setDuration(duration);
        // A null interpolator falls back to linear timing.
        if (interpolator == null) {
            animator.setInterpolator(new LinearInterpolator());
        } else {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new AnimationUpdateListener(this, 1));
        // Cancels the earlier set, so only the newest animation keeps sending updates to this
        // view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.start();
    }
}
