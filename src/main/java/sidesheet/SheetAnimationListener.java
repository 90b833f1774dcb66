/*
 * Animates a side sheet's margin from its starting value down to zero. Each animation frame
 * interpolates by the animated fraction, writes the margin through the behavior's edge helper and
 * requests a new layout so the change is shown.
 */
package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheetBehavior;
    public final ViewGroup.MarginLayoutParams marginParams;
    public final int startMargin;
    public final View sheetView;

    public SheetAnimationListener(SideSheetBehavior sheetBehavior, ViewGroup.MarginLayoutParams marginParams, int startMargin, View sheetView) {
        this.sheetBehavior = sheetBehavior;
        this.marginParams = marginParams;
        this.startMargin = startMargin;
        this.sheetView = sheetView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // hrDDUKao must hold a SheetEdgeHelper, or this cast throws; the helper decides between
        // leftMargin and rightMargin.
        SheetEdgeHelper helper = (SheetEdgeHelper) sheetBehavior.hrDDUKao;
        // Example: startMargin 80 at fraction 0.25 gives 60, and fraction 1 gives 0.
        int newMargin = AnimationUtils.lerp(startMargin, /* stopValue= */ 0, animation.getAnimatedFraction());
        helper.setMargin(marginParams, newMargin);
        sheetView.requestLayout();
    }
}
