/*
 * Sets only the top offset of each row, based on the row's adapter position.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size between the rows of a vertical list; the first row has none
 * above it.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row at adapter position 0, or a view with no adapter position (-1), gets no gap. With
        // space 16, row 3 gets 16 pixels above it.
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? space : 0;
    }
}
