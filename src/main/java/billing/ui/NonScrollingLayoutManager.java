package billing.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose one override always returns false.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean bIECxMWv() {
        return false;
    }

    public NonScrollingLayoutManager(int orientation) {
        super(orientation);
    }
}
