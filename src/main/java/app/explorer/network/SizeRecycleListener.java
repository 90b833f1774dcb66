/*
 * Cancels the pending FileSizeTag of a DirectoryFragment row's size view when RecyclerView
 * recycles the row. Rows without a size view or tag are skipped, and any non-null tag must be a
 * FileSizeTag or the cast throws.
 */
package app.explorer.network;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Logger2;
import app.tasks.FileSizeTag;
import fileexplorer.filemanager.ds.R;

public final class SizeRecycleListener implements RecyclerView.RecyclerListener {

    public final DirectoryFragment fragment;

    public SizeRecycleListener(DirectoryFragment obj) {
        fragment = obj;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
        Logger2 log = DirectoryFragment.LOG;
        final View view = holder.itemView;
        final TextView size = view.findViewById(R.id.size);
        if (size != null) {
            Object tag = size.getTag();
            if (tag != null) {
                ((FileSizeTag) tag).cancel();
                // Clearing the tag means a later recycle of the same row finds nothing and does
                // not cancel the task a second time.
                size.setTag(null);
            }
        }
    }
}
