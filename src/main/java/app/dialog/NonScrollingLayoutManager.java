package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Same as LinearLayoutManager, except the overridden query always answers false.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean bIECxMWv() {
        return false;
    }

    public NonScrollingLayoutManager(int i) {
        super(i);
    }
}
