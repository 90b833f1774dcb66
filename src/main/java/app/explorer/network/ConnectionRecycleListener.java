package app.explorer.network;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Logger2;
import app.tasks.FileSizeTag;
import fileexplorer.filemanager.ds.R;

/**
 * Recycled DirectoryFragment rows get the same handling: a FileSizeTag on the size view is
 * cancelled before reuse; rows without a size view or tag are left alone.
 */
public final class ConnectionRecycleListener implements RecyclerView.RecyclerListener {

    public final DirectoryFragment obj;

    public ConnectionRecycleListener(DirectoryFragment obj) {
        this.obj = obj;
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
            }
        }
    }
}
