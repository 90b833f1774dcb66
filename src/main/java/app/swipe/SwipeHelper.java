/*
 * Plain mutable state for a pair of panel views, with a flag and one attached object.
 */
package app.swipe;

import android.view.View;

/**
 * Two side panels that slide out together; capture is what they show.
 */
public final class SwipeHelper {
    public boolean disabled;
    public View primaryPanel;
    public View secondaryPanel;
    public Object capture;
}
