/*
 * Sizes grid cells for MiviMexBinActivity's adapter using the reverse of PhotoSpanSizeLookup's
 * rule: an item of view type 2 spans the full row and any other item takes one span. With a span
 * count of 3, a type-2 item fills the row while other items fill a third each. If getItemViewType
 * throws for a position, the item falls back to one span so layout continues.
 */
package photoui.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import adapter.BaseExpandableAdapter;

public final class RecycleBinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    
    public final MiviMexBinActivity activity;
    public final GridLayoutManager layoutManager;
    
    public RecycleBinSpanSizeLookup(
            MiviMexBinActivity activity, 
            GridLayoutManager layoutManager
    ) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public final int getSpanSize(int position) {
        
        final BaseExpandableAdapter adapter = activity.adapter;
        
        try {
            if (adapter.getItemViewType(position) != 2) {
                return 1;
            } else {
                return layoutManager.getSpanCount();
            }
        } catch (Exception e) {
            return 1;
        }
    }
}
