/*
 * Slides a bottom bar down below the parent and back up as a NestedScrollWebView scrolls
 * vertically. onStartNestedScroll accepts only vertical nested scrolls from that web view, and
 * only while the bar's bottom is at or below the parent's bottom edge. onNestedPreScroll then
 * moves the bar by dy, clamped so its bottom stays between the parent height and the parent height
 * plus the bar height. It never writes to consumed, so the web view keeps the full scroll
 * distance.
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

public class NestedBottomBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    @SuppressWarnings("unused")
    public NestedBottomBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, int layoutDirection) {
        // Runs the parent's normal layout for the bar; returning true tells CoordinatorLayout the
        // behavior has laid the child out.
        coordinatorLayout.onLayoutChild(child, layoutDirection);
        return true;
    }


    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int childHeight = child.getHeight();
        int desiredChildBottom = child.getBottom() + dy;
        int limitParentHeight = coordinatorLayout.getHeight() + childHeight;
        // Keep the bar between fully shown and fully pushed below the parent
        int fixedChildBottom = MathUtils.clamp(desiredChildBottom,
                coordinatorLayout.getHeight(), limitParentHeight);
        // Example: parent 1000, bar 100 tall with bottom 1000, dy 30 gives desired 1030, inside
        // [1000, 1100], so the offset is 30 down. With dy -50 the desired 950 clamps to 1000, so
        // the offset is 0.
        int offsetToUse = fixedChildBottom - child.getBottom();
        ViewCompat.offsetTopAndBottom(child, offsetToUse);
    }


    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if ((axes & View.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }
        if (target instanceof NestedScrollWebView) {
            // Returns true while the bar's bottom sits on or below the parent's bottom edge.
            boolean canChildHide = child.getBottom() >= coordinatorLayout.getHeight();
            return canChildHide;
        }
        return false;
    }
}
