package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Same as LinearLayoutManager, except the overridden query always answers false.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLayoutManager(int i) {
        // The layout manager never reads its context, so none is passed.
        super(null, i, false);
    }
}
