package billing.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose one override always returns false.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLayoutManager(int orientation) {
        // LinearLayoutManager keeps no context; the orientation is all it takes from here.
        super(null, orientation, false);
    }
}
