/*
 * prepare copies the view's translation into maxOffset, and setOffset writes field and view
 * together, so both agree while a drag runs. isInside hit-tests a point against where a view is
 * drawn. contentView must be set before prepare or setOffset.
 */
package swipe;

import android.view.View;

/**
 * Drags a content view up and down with the finger. The touch events come in through
 * ActionDispatcher; the offset is the content's vertical translation in pixels.
 */
public final class SwipeHelper {
    public View contentView;
    public boolean enabled = true;
    public boolean dragging;
    /** Where the finger went down, in the coordinates of the touch events. */
    public float downY;
    /** The offset the content had when the drag started. */
    public int startOffset;
    /** The offset the content has now. */
    public int maxOffset;

    /** Reads the content's offset as it is now, before a touch event is handled. */
    public void prepare() {
        // The cast truncates toward zero, so 12.7 becomes 12. Calling this first picks up
        // translation changed outside the helper.
        maxOffset = (int) contentView.getTranslationY();
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /** Moves the content to the offset and keeps it as the current one. */
    public void setOffset(int offset) {
        maxOffset = offset;
        contentView.setTranslationY(offset);
    }

    /** Whether the point lies within the view's bounds as drawn, with its translation. */
    public boolean isInside(float x, float y, View view) {
        float left = view.getLeft() + view.getTranslationX();
        float top = view.getTop() + view.getTranslationY();
        // Layout position plus translation, in the parent's coordinates, with right and bottom
        // edges excluded. A view 100 wide at left 0 with translationX 20 covers x from 20 up to
        // just below 120.
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
