/*
 * Touch callback that permits dragging items in all four directions, since 15 combines
 * ItemTouchHelper's UP, DOWN, LEFT and RIGHT, and allows no swiping.
 */
package adapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import touch.BaseTouchCallback;
import app.core.Logger2;

public final class GameAppTouchCallback extends BaseTouchCallback {
    public static final Logger2 LOG = Logger2.forClass(BaseTouchCallback.class);

    protected GameAppTouchCallback() {
        super(null);
    }

    @Override
    public final int getMovementFlags() {
        LOG.debug("=> getMovementFlags");
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }
}
