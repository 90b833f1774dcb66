/*
 * Maps a position in a flat list onto groups, each shown as a header row followed by its children.
 * lookup walks the groups and adds 1 + getItemCount for each one until the position falls inside a
 * group.
 */
package adapters;

import java.util.List;

/**
 * Grouped list adapter contract: each group tells how many child rows it shows. In the flat list
 * every group takes one row for itself followed by one row per child.
 */
public final class GroupAdapter {

    /** A group of rows; getItemCount is the number of its children. */
    public interface Counted {
        int getItemCount();
    }

    /** Where a flat row falls: its group, and its child in that group (-1 for the group's own row). */
    public static final class Position {
        public final int groupIndex;
        public final int childIndex;

        public Position(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }
    }

    public static final class ItemLookup {
        /**
         * Finds the group and child of a flat row. For groups of 3 and 2 children, row 0 is the
         * first group, row 2 its second child, row 4 the second group and row 6 its last child.
         */
        public static Position lookup(int flatPosition, List<? extends Counted> groups) {
            int start = 0;
            for (int i = 0; i < groups.size(); i++) {
                // getItemCount is called on every earlier group on every lookup, so the cost grows
                // with the index of the group found.
                int rows = 1 + groups.get(i).getItemCount();
                if (flatPosition < start + rows) {
                    return new Position(i, flatPosition - start - 1);
                }
                start += rows;
            }
            // Reached by a position at or past the total, such as 7 for groups of 3 and 2 (7 rows
            // in all), and by any position when groups is empty.
            throw new IndexOutOfBoundsException("Row " + flatPosition + " of " + start);
        }
    }
}
