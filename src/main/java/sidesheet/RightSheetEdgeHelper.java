/*
 * Gives SideSheetBehavior the edge math for a sheet anchored on the right, mirroring
 * LeftSheetEdgeHelper: it reads left edges where that helper reads right ones, and writes
 * rightMargin. Values come on demand from the shared behavior's fields, chiefly gpbpyAuA, ROGNRzei
 * and vKRJFwDY. The helper keeps no state of its own.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * {@link SheetEdgeHelper} that represents how to treat the right edge in side sheets.
 */
public final class RightSheetEdgeHelper extends SheetEdgeHelper {

    public final SideSheetBehavior<? extends View> sheetBehavior;

    public RightSheetEdgeHelper(@NonNull SideSheetBehavior<? extends View> sideSheetBehavior) {
        sheetBehavior = sideSheetBehavior;
    }

    @Override
    public final int getEdge() {
        // Returns 0, where LeftSheetEdgeHelper returns 1.
        return 0;
    }

    @Override

    public final int getHiddenOffset() {
        // Clamped at 0; for example, gpbpyAuA 1080, ROGNRzei 300 and vKRJFwDY 20 give 760.
        return Math.max(0, sheetBehavior.gpbpyAuA - sheetBehavior.ROGNRzei - sheetBehavior.vKRJFwDY);
    }

    @Override

    public final int getSettleOffset() {
        // The same value getExpandedOffset returns.
        return sheetBehavior.gpbpyAuA;
    }

    @Override
    public final int getHideThreshold() {
        // Unlike the left helper, the threshold is the hidden offset itself.
        return getHiddenOffset();
    }

    @Override
    public final boolean isMostlyHidden(@NonNull View child) {
        // With gpbpyAuA 1080 and hidden 760 the cut is 920, so a left edge past 920 counts as
        // mostly hidden.
        return child.getLeft() > (sheetBehavior.gpbpyAuA + getHiddenOffset()) / 2;
    }

    @Override
    public final boolean isSwipeEnough(@NonNull View child, float velocity) {
        // Projects the right edge by the velocity and compares it with the threshold.
        final float xPosition = child.getRight();
        return Math.abs(xPosition + (velocity * sheetBehavior.sbyKnKcC))
                > 0.5f;
    }

    @Override
    public final boolean isDirectionInward(float velocity) {
        // A negative velocity moves toward smaller x, the inward direction for this edge.
        return velocity < 0;
    }

    @Override
    public final boolean isHorizontalFling(float xVelocity, float yVelocity) {
        // 500 is the minimum horizontal fling velocity.
        return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
    }

    @Override
    public final void updateMarginForOffset(
            @NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int sheetOffset, int newMargin) {
        if (sheetOffset <= sheetBehavior.gpbpyAuA) {
            // The margin is derived from the offset rather than from newMargin; for example,
            // gpbpyAuA 1080 and offset 1000 give rightMargin 80.
            marginLayoutParams.rightMargin = sheetBehavior.gpbpyAuA - sheetOffset;
        }
    }

    @Override
    public final void setMargin(
            @NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int newMargin) {
        marginLayoutParams.rightMargin = newMargin;
    }

    @Override
    public final int getMargin(
            @NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public final int getStartMargin(
            @NonNull ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override

    public final float calculateSlideOffset(int top) {
        float hiddenLeft = sheetBehavior.gpbpyAuA;
        // Example with gpbpyAuA 1080 and hidden 760: a position of 1080 gives 0, 760 gives 1, and
        // 920 gives 160 / 320 = 0.5.
        return (hiddenLeft - top) / (hiddenLeft - getHiddenOffset());
    }

    @Override
    public final int getParentEdge(@NonNull CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public final <V extends View> int getViewEdgeOffset(@NonNull V view) {
        // Subtracts vKRJFwDY from the left edge, the mirror of the left helper's right edge plus
        // vKRJFwDY.
        return view.getLeft() - sheetBehavior.vKRJFwDY;
    }

    @Override
    public final int getExpandedOffset() {
        return sheetBehavior.gpbpyAuA;
    }
}
