/*
 * Reacts to layout changes for either a player overlay or a player control view, chosen by kind.
 * For kind 0 it compares the anchor view's inner area with the sizes of the overlay's top, side
 * and bottom views. It records whether the overlay must be compact and posts runnables that update
 * visibility or redo the layout. Any other kind forwards all layout bounds to a static method of
 * PlayerControlView.
 */
package app.ui.overlay;

import android.view.View;
import android.view.ViewGroup;

import io.bidmachine.media3.ui.PlayerControlView;

public final class ViewLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public ViewLayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int topHeight;
        int bottomHeight;
        boolean compact = false;
        switch (this.kind) {
            case 0:
                PlayerOverlayController playerOverlayController = (PlayerOverlayController) this.target;
                View anchorView = playerOverlayController.anchorView;
                // Inner size of the anchor after padding; a width of 720 with 16 padding on each
                // side gives 688.
                int width = (anchorView.getWidth() - anchorView.getPaddingLeft()) - anchorView.getPaddingRight();
                int height = (anchorView.getHeight() - anchorView.getPaddingBottom()) - anchorView.getPaddingTop();
                View topView = playerOverlayController.topView;
                int measureWidth = PlayerOverlayController.measureWidth(topView);
                // A null top view adds no padding.
                int horizontalPadding = topView != null ? topView.getPaddingRight() + topView.getPaddingLeft() : 0;
                int topContentWidth = measureWidth - horizontalPadding;
                // The top bar height counts its vertical margins when its layout params carry
                // them; padding is then subtracted to get its content height.
                if (topView == null) {
                    topHeight = 0;
                } else {
                    int topViewHeight = topView.getHeight();
                    ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                        topHeight = topViewHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
                    } else {
                        topHeight = topViewHeight;
                    }
                }
                int verticalPadding = topView != null ? topView.getPaddingBottom() + topView.getPaddingTop() : 0;
                int topContentHeight = topHeight - verticalPadding;
                // Combined width of the right and left views, compared with the anchor width
                // below.
                int sideWidth = PlayerOverlayController.measureWidth(playerOverlayController.rightView) + PlayerOverlayController.measureWidth(playerOverlayController.leftView);
                View bottomView = playerOverlayController.bottomView;
                // As with the top bar, margins are added when present; a null bottom view counts
                // as zero height.
                if (bottomView == null) {
                    bottomHeight = 0;
                } else {
                    int bottomViewHeight = bottomView.getHeight();
                    ViewGroup.LayoutParams bottomLayoutParams = bottomView.getLayoutParams();
                    if (bottomLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams bottomMarginParams = (ViewGroup.MarginLayoutParams) bottomLayoutParams;
                        bottomHeight = bottomViewHeight + bottomMarginParams.topMargin + bottomMarginParams.bottomMargin;
                    } else {
                        bottomHeight = bottomViewHeight;
                    }
                }
                // Switch to compact mode when the bars don't fit into the available space.
                if (width <= Math.max(topContentWidth, sideWidth) || height <= bottomHeight * 2 + topContentHeight) {
                    // Example: height 400 with a bottom bar of 100 and top content of 120 gives
                    // 2*100+120 = 320, below 400, so height alone keeps it regular; at height 300
                    // it becomes compact.
                    compact = true;
                }
                // The visibility update is posted only when compact flips, so repeated layouts
                // with the same result add no runnables. Posting defers the work until after this
                // layout callback returns.
                if (playerOverlayController.compact != compact) {
                    playerOverlayController.compact = compact;
                    view.post(new VisibilityRunnable(playerOverlayController, 1));
                }
                // Old and new widths come from the callback bounds; height changes alone never
                // trigger the relayout below.
                boolean widthChanged = right - left != oldRight - oldLeft;
                // The bars are laid out again only in regular mode, and only when the width really
                // changed.
                if (!playerOverlayController.compact && widthChanged) {
                    view.post(new LayoutRunnable(playerOverlayController, 1));
                    return;
                }
                return;
            default:
                // Any kind other than 0 passes every bound unchanged to PlayerControlView's static
                // handler.
                PlayerControlView.PmWuSOdO((PlayerControlView) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
