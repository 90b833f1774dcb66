/*
 * On long press, finds the item behind one child row of the junk list through the adapter's
 * expandable list. It copies that item's path entries into a Bundle under "paths" and shows the
 * paths dialog on the activity held by the adapter's selection listener.
 */
package mireria.adapter;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.cachekey.CacheKey;
import app.cachekey.DefaultListCacheKey;
import app.cachekey.ListCacheKey;
import clean.lib.mireria.ui.activity.JunkSizeCallback;
import clean.lib.mireria.ui.activity.ScanJunkActivity;
import expandable.ExpandableListPosition;

/** A long press on a junk item shows the paths the item stands for in the scan screen. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final JunkAdapter adapter;
    public final JunkAdapter.ChildViewHolder holder;

    public ItemLongClickListener(JunkAdapter adapter, JunkAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Without a selection listener there is no activity to show the dialog on, so the press is
        // left unconsumed.
        if (adapter.selectionListener == null) {
            return false;
        }
        // The holder's flat adapter position is mapped back to a group and child index so the item
        // can be looked up.
        ExpandableListPosition pos = adapter.expandableList.getUnflattenedPosition(holder.getBindingAdapterPosition());
        CacheKey item = (CacheKey) adapter.expandableList.getExpandableGroup(pos).items.get(pos.childPos);
        ArrayList<String> paths = new ArrayList<>();
        // Items of any other key type give an empty path list, so the dialog still opens, showing
        // no paths.
        if (item instanceof ListCacheKey) {
            paths.addAll(((ListCacheKey) item).entries);
        } else if (item instanceof DefaultListCacheKey) {
            paths.addAll(((DefaultListCacheKey) item).entries);
        }
        Bundle args = new Bundle();
        args.putStringArrayList("paths", paths);
        ScanJunkActivity.PathsDialogFragment dialog = new ScanJunkActivity.PathsDialogFragment();
        dialog.setArguments(args);
        dialog.showSafely(((JunkSizeCallback) adapter.selectionListener).activity, "PathsDialogFragment");
        return true;
    }
}
