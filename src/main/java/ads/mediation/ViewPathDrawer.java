/*
 * Holds path-drawing state for a view, plus a reusable task that redraws that view.
 */
package ads.mediation;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 视图路径绘制器
 */
public final class ViewPathDrawer {
    public Path path;
    public int progress;
    public int offset = 0;
    public Paint paint;
    public View view;
    public boolean animating;

    public boolean invalidatePending = false;
    public boolean visible = true;

    // Invalidate回调
    public final Runnable invalidateTask = new Runnable() {
        @Override
        public final void run() {
            // The flag is cleared before posting so that a new redraw can be queued.
            // postInvalidate may be called off the main thread, and a null view is skipped.
            invalidatePending = false;
            if (view != null) {
                view.postInvalidate();
            }
        }
    };
}
