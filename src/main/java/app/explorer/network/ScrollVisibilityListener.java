/*
 * Shows galleryRow only while the list is scrolled away from its top: a vertical scroll offset
 * above 0 makes it VISIBLE, and an offset of 0 makes it GONE, so the row takes no space at the
 * top.
 */
package app.explorer.network;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    public final View galleryRow;

    public ScrollVisibilityListener(View view) {
        galleryRow = view;
    }

    @Override
    public final void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView rv, int i, int i2) {
        int computeVerticalScrollOffset = rv.computeVerticalScrollOffset();
        int offset = computeVerticalScrollOffset > 0 ? android.view.View.VISIBLE : android.view.View.GONE;
        galleryRow.setVisibility(offset);
    }
}
