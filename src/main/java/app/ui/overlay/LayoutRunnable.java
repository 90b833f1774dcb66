/*
 * A Runnable with two jobs for an AdLoader2, chosen by kind. Kind 0 starts the initial animator
 * and schedules nextStep with a delay of 2000. Any other kind re-fits a row of children to the
 * parent's inner width. It first returns overflowed children to the visible group and hides the
 * more view. If the row is then too wide, it shows the more view and moves leading children into
 * the overflow group until the row fits. Otherwise it may start the fade animator.
 */
package app.ui.overlay;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class LayoutRunnable implements Runnable {
    public final int kind;
    public final AdLoader2 owner;

    public LayoutRunnable(AdLoader2 adPlayer, int i) {
        this.kind = i;
        this.owner = adPlayer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.initialAnimator.start();
                this.owner.schedule(this.owner.nextStep, 2000L);
                return;
            default:
                ViewGroup visibleGroup = this.owner.visibleGroup;
                if (visibleGroup == null || this.owner.overflowGroup == null) {
                    return;
                }
                View view = this.owner.parentView;
                // Padding is excluded, so a width of 400 with 16 on each side leaves 368.
                int width = (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
                ViewGroup overflowGroup = this.owner.overflowGroup;
                // Move all overflowed children except the last one back into the visible group.
                while (overflowGroup.getChildCount() > 1) {
                    // Index count-2 is the child just before the last, so the overflow group's
                    // last child stays in place. Inserting each at index 0 restores order:
                    // overflow [A,B,C,M] yields visible [A,B,C,...].
                    int childCount = overflowGroup.getChildCount() - 2;
                    View childAt = overflowGroup.getChildAt(childCount);
                    overflowGroup.removeViewAt(childCount);
                    visibleGroup.addView(childAt, 0);
                }
                View view2 = this.owner.moreView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                int iMeasureWidth = AdLoader2.measureWidth(this.owner.baseView);
                // The visible group's last child is left out of both the sum and the move loop, so
                // it always stays. The base view's width is counted from the start.
                int childCount2 = visibleGroup.getChildCount() - 1;
                for (int i = 0; i < childCount2; i++) {
                    iMeasureWidth += AdLoader2.measureWidth(visibleGroup.getChildAt(i));
                }
                if (iMeasureWidth > width) {
                    if (view2 != null) {
                        view2.setVisibility(0);
                        iMeasureWidth += AdLoader2.measureWidth(view2);
                    }
                    ArrayList arrayList = new ArrayList();
                    // Children are taken from the front until the total fits. For example, with a
                    // limit of 368 and a total of 450, children of 60 and 40 leave 390 and then
                    // 350, so two children move.
                    for (int i2 = 0; i2 < childCount2; i2++) {
                        View childAt2 = visibleGroup.getChildAt(i2);
                        iMeasureWidth -= AdLoader2.measureWidth(childAt2);
                        arrayList.add(childAt2);
                        if (iMeasureWidth <= width) {
                            break;
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        visibleGroup.removeViews(0, arrayList.size());
                        for (int i3 = 0; i3 < arrayList.size(); i3++) {
                            // Each child is inserted before the overflow group's last child, which
                            // keeps that child at the end and the moved children in order: [M]
                            // becomes [A,M] and then [A,B,M].
                            overflowGroup.addView((View) arrayList.get(i3), overflowGroup.getChildCount() - 1);
                        }
                        return;
                    }
                    return;
                }
                // This runs only when everything fits. The fade starts only if the fade view is
                // VISIBLE (0) and the fade is not already running, and the pending animator is
                // cancelled first so the two don't run together.
                if (this.owner.fadeView != null && this.owner.fadeView.getVisibility() == 0 && !this.owner.fadeAnimator.isStarted()) {
                    this.owner.pendingAnimator.cancel();
                    this.owner.fadeAnimator.start();
                    return;
                }
                return;
        }
    }
}
