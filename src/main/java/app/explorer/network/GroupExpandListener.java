/*
 * Records each expanded group of the roots list in RootsFragment.expandedGroupIds, keyed by its
 * position as a string (group 2 is stored as "2"); the contains check keeps each id in the list at
 * most once.
 */
package app.explorer.network;

import android.widget.ExpandableListView;

import app.core.Logger2;

public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    public final RootsFragment owner;

    public GroupExpandListener(RootsFragment instance) {
        owner = instance;
    }

    @Override
    public final void onGroupExpand(int i) {
        Logger2 log = RootsFragment.LOGGER;
        RootsFragment rootsFragment = owner;
        String id = String.valueOf(i);
        if (!rootsFragment.expandedGroupIds.contains(id)) {
            rootsFragment.expandedGroupIds.add(id);
        }
    }
}
