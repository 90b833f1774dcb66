/*
 * Sizes grid cells for the main activity's photo list: an item of view type 2 takes one span, and
 * every other item spans the full row. With a span count of 4, a type-2 item fills a quarter row
 * and any other item fills the whole row.
 */
package photoui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

public final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AlvaVelMainActivity activity;
    public final GridLayoutManager layoutManager;

    public PhotoSpanSizeLookup(AlvaVelMainActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        return activity.photoAdapter.getItemViewType(position) == 2 ? 1 : layoutManager.getSpanCount();
    }
}
