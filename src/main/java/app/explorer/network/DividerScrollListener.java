/*
 * Shows the given divider while the list is scrolled away from its top and hides it at the top,
 * checked after each scroll.
 */
package app.explorer.network;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerScrollListener extends RecyclerView.OnScrollListener {
    public final View divider;

    public DividerScrollListener(View divider) {
        super();
        this.divider = divider;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // An offset of 0 means the list sits at its very top.
        int offset = recyclerView.computeVerticalScrollOffset();
        if (offset > 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

    }
}
