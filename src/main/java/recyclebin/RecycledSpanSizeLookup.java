/*
 * Tells the grid how many columns each item of the file recycle bin covers, based on the adapter's
 * view type.
 */
package recyclebin;

import androidx.recyclerview.widget.GridLayoutManager;

import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

/**
 * Grid spans of the file recycle bin: a group row takes the whole row, a file one column.
 */
public final class RecycledSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FileRecycleBinActivity activity;
    public final GridLayoutManager layoutManager;

    public RecycledSpanSizeLookup(FileRecycleBinActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // No list is shown before the presenter delivers one.
        if (activity.adapter == null) {
            return 1;
        }
        // Example: with a span count of 3, a group row (view type 2) spans 3 columns and each file
        // spans 1, so three files share a row.
        return activity.adapter.getItemViewType(position) == 2 ? layoutManager.getSpanCount() : 1;
    }
}
