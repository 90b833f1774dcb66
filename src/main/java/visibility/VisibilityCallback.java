/*
 * Callback that receives a view's visible rectangle in window coordinates.
 */
package visibility;

import android.graphics.Rect;

/**
 * Told the visible area of a view, in window coordinates, each time its layout or scroll changes.
 */
public interface VisibilityCallback {

    void onVisibilityChanged(Rect visibleRect);
}
