/*
 * Smooth-scrolls a RecyclerView to a target view at a fixed speed per inch of screen, using the
 * same timing for the final approach as for plain scrolling.
 */
package clean.lib.main.ui.activity;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class DpiSpeedSmoothScroller extends LinearSmoothScroller {

    public DpiSpeedSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives 2000/densityDpi ms per pixel, so one inch of travel takes 2000 ms on any screen;
        // at 440 dpi a pixel takes about 4.5 ms.
        return 2000f / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForDeceleration(int dx) {
        // The deceleration time equals the plain scrolling time for the same distance.
        return (int) Math.ceil(calculateTimeForScrolling(dx));
    }

    @Override
    public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        // Direction of the target vector on each axis: -1, 0 or 1
        int dx = calculateDxToMakeVisible(targetView, mTargetVector != null && mTargetVector.x != 0
                ? (mTargetVector.x > 0 ? 1 : -1)
                : 0);
        int dy = calculateDyToMakeVisible(targetView, mTargetVector != null && mTargetVector.y != 0
                ? (mTargetVector.y > 0 ? 1 : -1)
                : 0);
        // This is the straight-line distance of the combined move; for example, dx 30 and dy 40
        // give 50 px.
        int totalDistance = (int) Math.sqrt(dy * dy + dx * dx);
        int time = calculateTimeForDeceleration(totalDistance);
        // A time of zero means there is no distance left to cover, so the action is left
        // unchanged.
        if (time > 0) {
            action.update(-dx, -dy, time, mDecelerateInterpolator);
        }
    }
}
