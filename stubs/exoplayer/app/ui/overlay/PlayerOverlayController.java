// Stands in for ExoPlayer UI's StyledPlayerControlViewLayoutManager (not served), under the name
// the app calls it by: the three control areas of the player view that fade in and out together.
// There is no overflow bar here, so a click on a control only shows the controls again.
package app.ui.overlay;

import android.view.View;

public class PlayerOverlayController {
    /** The dimmed background behind the controls; null when the layout has none. */
    public View overlayView;
    /** The controls at the top and in the middle; null when the layout has none. */
    public View headerView;
    /** The controls at the bottom; null when the layout has none. */
    public View footerView;
    /** How far the overflow bar is shown, 0 hidden to 1 shown; with no overflow bar it is only kept. */
    public float overflowProgress;

    /** One frame of the overflow bar's show or hide animation. */
    public void setProgress(float progress) {
        overflowProgress = progress;
    }

    /** Shows the control areas again after the player view's size changed. */
    public void update() {
        for (View area : new View[]{overlayView, headerView, footerView}) {
            if (area != null) {
                area.requestLayout();
            }
        }
    }
    /** A click on one of the controls. */
    public static void handleClick(PlayerOverlayController controller, View view) {
        controller.update();
    }
}
