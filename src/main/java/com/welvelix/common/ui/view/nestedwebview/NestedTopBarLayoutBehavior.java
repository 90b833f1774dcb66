/*
 * Slides a top bar up out of view and back down as a NestedScrollWebView scrolls vertically. It
 * takes the scroll distance the bar moves for itself, so the web view receives only what is left.
 * onStartNestedScroll accepts vertical scrolls from that web view while the bar's top is at or
 * above zero. onNestedPreScroll then keeps the top between minus the bar height and zero.
 */
package com.welvelix.common.ui.view.nestedwebview;

import FennoTix.NestedScrollWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

public class NestedTopBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    @SuppressWarnings("unused")
    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, int layoutDirection) {
        // Uses the parent's normal layout and returns true so CoordinatorLayout skips its own
        // layout of this child.
        coordinatorLayout.onLayoutChild(child, layoutDirection);
        return true;
    }



    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if ((axes & View.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }

        if (target instanceof NestedScrollWebView) {
            // Returns true while the bar is shown or partly above the parent, with its top
            // at or below zero.
            boolean canHide = child.getTop() <= 0;
            return canHide;
        }
        return false;
    }


    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int childHeight = child.getHeight();
        int desiredChildTop = child.getTop()-dy;
        int limitChildHeight = -childHeight;
        // Example: bar 120 tall, top 0, dy 50 gives desired -50, inside [-120, 0], so consumed is
        // 50 and the bar moves up 50. At top -120 with dy 30, desired -150 clamps to -120,
        // consumed is 0 and the whole scroll stays with the web view.
        int fixedChildTop = MathUtils.clamp(desiredChildTop, limitChildHeight, 0);
        // The distance the bar moves is reported as consumed vertical scroll
        int consumedY = child.getTop() - fixedChildTop;
        consumed[1] = consumedY;
        // A negative consumedY (scrolling back down) gives a positive offset, moving the bar down
        // again.
        int offsetToUse = -consumedY;
        ViewCompat.offsetTopAndBottom(child, offsetToUse);
    }
}
