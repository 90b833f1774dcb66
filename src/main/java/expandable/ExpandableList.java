/*
 * Maps between flat row positions and group or item positions in an expandable list. Visible
 * counts come from the expanded flags, so every mapping walks the groups from the first one, in
 * time linear in the number of groups. expandedGroupIndexes must stay the same length as groups,
 * because both are indexed by group.
 */
package expandable;

import java.util.List;

/**
 * The groups of an expandable list and which of them are expanded, mapped to the flat positions
 * of the rows that show: a group's own row, then its items while it is expanded.
 */
public final class ExpandableList {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        // Every group starts collapsed. A null list gives an empty flag array, but of the methods
        // only getVisibleItemCount checks groups for null.
        this.expandedGroupIndexes = new boolean[groups == null ? 0 : groups.size()];
    }

    public int numberOfVisibleItemsInGroup(int groupIndex) {
        // An expanded group shows its own row plus one row per item, so 3 items give 4 rows; a
        // collapsed group gives 1.
        return expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).items.size() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; groups != null && i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /** The group (type GROUP, childPos -1) or item (type CHILD) shown at a flat position. */
    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int adapted = flatPos;
        // Example with group 0 expanded over 2 items and group 1 collapsed: flat 2 is item 1 of
        // group 0, and flat 3 leaves 0 after subtracting 3, so it is group 1's row.
        for (int i = 0; i < groups.size(); i++) {
            int count = numberOfVisibleItemsInGroup(i);
            if (adapted == 0) {
                return position(GROUP, i, -1, flatPos);
            } else if (adapted < count) {
                return position(CHILD, i, adapted - 1, flatPos);
            }
            adapted -= count;
        }
        // Reached when flatPos is at or beyond the visible row count.
        throw new IllegalArgumentException("Unknown state " + flatPos);
    }

    public static ExpandableListPosition position(int type, int groupPos, int childPos, int flatPos) {
        // The object comes from ExpandableListPosition.obtain, so its four fields are all set here
        // before it is handed out.
        ExpandableListPosition position = ExpandableListPosition.obtain();
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        position.flatListPos = flatPos;
        return position;
    }

    /** Flat position of a group's own row. */
    public int getFlattenedGroupIndex(int groupIndex) {
        // Adds up the rows of all earlier groups: with group 0 expanded over 2 items, group 1's
        // row is at 3.
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += numberOfVisibleItemsInGroup(i);
        }
        return flat;
    }

    public int getFlattenedGroupIndex(ExpandableListPosition position) {
        return getFlattenedGroupIndex(position.groupPos);
    }

    public int getFlattenedGroupIndex(ExpandableGroup group) {
        // indexOf gives -1 for a group that is not in the list, and that yields flat position 0
        // because the loop never runs.
        return getFlattenedGroupIndex(groups.indexOf(group));
    }

    public int getFlattenedChildIndex(int groupIndex, int childIndex) {
        // Assumes the group is expanded, since item rows follow the group row: item 0 of a group
        // at flat 3 sits at 4.
        return getFlattenedGroupIndex(groupIndex) + childIndex + 1;
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition position) {
        return groups.get(position.groupPos);
    }
}
