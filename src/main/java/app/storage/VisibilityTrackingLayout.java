/*
 * A LinearLayout that remembers the last value passed to setVisibility, starting from the
 * visibility it has once constructed, and returns it from getUserSetVisibility.
 */
package app.storage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VisibilityTrackingLayout extends LinearLayout {
    public int userVisibility;

    public VisibilityTrackingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final int getUserSetVisibility() {
        return this.userVisibility;
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        this.userVisibility = v;
    }

    public VisibilityTrackingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        // Seeds the value from the state after construction, so the getter is correct before any
        // setVisibility call.
        this.userVisibility = getVisibility();
    }
}
