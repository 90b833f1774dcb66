/*
 * Adds a fixed margin on all four sides of every item in a RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even spacing around the cells of a grid of documents. */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(Context context) {
        // 4 dp in pixels, computed once; for example, at density 2.75 that is round(11.0) = 11 px.
        spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets the full spacing, so neighbouring cells are two spacings apart and edge
        // cells one spacing from the edge.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
