/*
 * Removes a group's position, as a string, from the RootsFragment's expanded-group set when that
 * group collapses, so the stored expansion state matches the list.
 */
package app.explorer.network;

import android.widget.ExpandableListView;

public final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final RootsFragment owner;

    public GroupCollapseListener(RootsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGroupCollapse(int i) {
        owner.expandedGroupIds.remove(String.valueOf(i));
    }
}
