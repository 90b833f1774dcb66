/*
 * Abstract contract for edge-specific side sheet math, implemented by LeftSheetEdgeHelper and
 * RightSheetEdgeHelper. The two mirror each other: one reads left edges and leftMargin, the other
 * right edges and rightMargin. SheetAnimationListener sets margins through whichever helper the
 * behavior holds.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SheetEdgeHelper {

    // Which edge the side sheet is anchored.
    public abstract int getEdge();

    public abstract int getExpandedOffset();

    public abstract int getHiddenOffset();

    public abstract int getSettleOffset();

    /**
     * In both helpers this gives 0 at the settle offset and 1 at the hidden offset.
     */
    public abstract float calculateSlideOffset(int top);

    public abstract int getParentEdge(@NonNull CoordinatorLayout parent);

    public abstract <V extends View> int getViewEdgeOffset(@NonNull V view);

    public abstract boolean isMostlyHidden(@NonNull View child);

    public abstract int getHideThreshold();

    public abstract boolean isSwipeEnough(@NonNull View child, float velocityX);

    public abstract boolean isDirectionInward(float velocity);

    public abstract boolean isHorizontalFling(float xVelocity, float yVelocity);

    /**
     * Both implementations change the margin only when sheetOffset is at most the behavior's
     * gpbpyAuA.
     */
    public abstract void updateMarginForOffset(
            @NonNull ViewGroup.MarginLayoutParams marginLayoutParams,
            int sheetOffset,
            int newMargin);

    public abstract void setMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams, int newMargin);

    public abstract int getMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract int getStartMargin(@NonNull ViewGroup.MarginLayoutParams marginLayoutParams);
}
