/*
 * Reacts to layout changes of a view for one of two owners, chosen by kind. Kind 0 repositions a
 * shown window when the view's size changes. Any other kind posts a task for a
 * CarouselLayoutManager when any edge moves. Both ignore layout passes that leave the relevant
 * geometry unchanged.
 */
package app.ui.overlay;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).getClass();
                // Only the old and new width and height are compared, so a pure move returns here.
                // For example, left 0→10 with right 100→110 keeps the width at 100.
                if (i3 - i == i7 - i5 && i4 - i2 == i8 - i6) {
                    return;
                }
                if (((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).sbyKnKcC.isShowing()) {
                    ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).DeJoCIgx();
                    ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).sbyKnKcC.update(view, (((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).getWidth() - ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).sbyKnKcC.getWidth()) - ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).ROGNRzei, (-((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).sbyKnKcC.getHeight()) - ((com.google.android.exoplayer2.ui.dxCNPHof_2) this.target).ROGNRzei, -1, -1);
                    return;
                }
                return;
            default:
                ((CarouselLayoutManager) this.target).getClass();
                // Unlike kind 0, any edge change counts, including a move. The task is posted, so
                // it runs later on the view's thread rather than inside this callback.
                if (i == i5 && i2 == i6 && i3 == i7 && i4 == i8) {
                    return;
                }
                view.post(new androidx.activity.ActivityTaskRunnable((CarouselLayoutManager) this.target, 19));
                return;
        }
    }
}
