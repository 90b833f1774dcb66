// Stands in for Material's SideSheetBehavior (material 1.8+, newer than the served 1.2.1): the
// sheet's drag helper, state and geometry, public as the app's compiled code reads them.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** The drag helper; null until the sheet is laid out. */
    public ViewDragHelper WGvBWBRN;
    /** The sheet state: 1 dragging, 2 settling, 3 expanded, 5 hidden. */
    public int DIYFmBQV = 5;
    /** The sheet's width. */
    public int ROGNRzei;
    /** The parent's inner edge, where the expanded sheet starts. */
    public int TPlMhJhy;
    /** The parent's width. */
    public int gpbpyAuA;
    /** The sheet's margin from its edge. */
    public int vKRJFwDY;
    /** How far a fling moves the sheet per unit of velocity. */
    public float sbyKnKcC = 0.1f;
    /** The edge geometry the sheet is anchored by (the app's sidesheet.SheetEdgeHelper); null until set. */
    public Object hrDDUKao;
    /** The sheet's view; null until laid out. */
    public V view;

    /** Sets the sheet state. */
    public void OcRIrQdF(int state) {
        // This only stores the value. The library's state setter also notifies registered
        // callbacks when the state changes.
        DIYFmBQV = state;
    }

    /** Keeps settling the sheet towards a target state, one animation frame at a time. */
    public static final class whhQzVhJ_2 implements Runnable {
        public final SideSheetBehavior<?> this$0;
        /** Whether a settle step is posted. */
        public boolean PmWuSOdO;
        /** The state to reach. */
        public int nvJULBLc;

        public whhQzVhJ_2(SideSheetBehavior<?> behavior) {
            this.this$0 = behavior;
        }

        /** Posts the next settle step towards the target state. */
        public void nvJULBLc(int targetState) {
            View view = this$0.view;
            if (view == null) {
                return;
            }
            nvJULBLc = targetState;
            if (!PmWuSOdO) {
                ViewCompat.postOnAnimation(view, this);
                PmWuSOdO = true;
            }
        }

        @Override
        public void run() {
            PmWuSOdO = false;
            ViewDragHelper helper = this$0.WGvBWBRN;
            if (helper != null && helper.continueSettling(true)) {
                nvJULBLc(nvJULBLc);
            } else if (this$0.DIYFmBQV == 2) {
                this$0.OcRIrQdF(nvJULBLc);
            }
        }
    }
}
