package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Reads the adapter through the fragment on every call, so span sizes follow whatever item list
 * the adapter currently holds.
 */
public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeFragment fragment;

    public final GridLayoutManager manager;

    public HomeSpanSizeLookup(HomeFragment fragment, GridLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(final int position) {
        // Items of view type 6 take a single span, all others fill the whole row
        return this.fragment.adapter.getItemViewType(position) != 6 ? this.manager.getSpanCount() : 1;
    }

}
