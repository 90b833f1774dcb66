/*
 * Mutable record of one position in an expandable list, holding a group index, child index, flat
 * index and a type, with a small shared pool to cut allocations. obtain takes an instance from the
 * pool and zeroes every field, or creates one when the pool is empty. Equality and hashing compare
 * all four fields.
 */
package expandable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ExpandableListPosition {
    /**
     * Guarded by synchronizing on the list itself; 5 is only the initial capacity.
     */
    public static final ArrayList<ExpandableListPosition> POOL = new ArrayList<>(5);
    public int childPos;
    public int type;
    public int groupPos;
    public int flatListPos;

    public static ExpandableListPosition obtain() {
        ArrayList<ExpandableListPosition> arrayList = POOL;
        synchronized (arrayList) {
            if (arrayList.size() <= 0) {
                return new ExpandableListPosition();
            }
            // Takes from the front and zeroes each field, since a recycled instance still holds an
            // earlier position.
            ExpandableListPosition expandableListPosition = (ExpandableListPosition) arrayList.remove(0);
            expandableListPosition.groupPos = 0;
            expandableListPosition.childPos = 0;
            expandableListPosition.flatListPos = 0;
            expandableListPosition.type = 0;
            return expandableListPosition;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ExpandableListPosition expandableListPosition = (ExpandableListPosition) obj;
        if (this.groupPos != expandableListPosition.groupPos) {
            return false;
        }
        if (this.childPos != expandableListPosition.childPos) {
            return false;
        }
        if (this.flatListPos != expandableListPosition.flatListPos) {
            return false;
        }
        if (this.type != expandableListPosition.type) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines fields with multiplier 31: groupPos 1, childPos 2, flatListPos 3, type 0 gives
        // ((1*31+2)*31+3)*31+0 = 31806.
        return (((((this.groupPos * 31) + this.childPos) * 31) + this.flatListPos) * 31) + this.type;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = new StringBuilder("ExpandableListPosition{groupPos=");
        sb.append(this.groupPos);
        sb.append(", childPos=");
        sb.append(this.childPos);
        sb.append(", flatListPos=");
        sb.append(this.flatListPos);
        sb.append(", type=");
        return sb.append(this.type).append('}').toString();
    }
}
