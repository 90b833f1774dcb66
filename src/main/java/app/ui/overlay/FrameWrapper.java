/*
 * Holds a FrameLayout as a plain View reference, set once at construction.
 */
package app.ui.overlay;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameWrapper {
    public final View view;

    @Deprecated
    public FrameWrapper(FrameLayout frameLayout) {
        this.view = frameLayout;
    }
}
