/*
 * Checks the flat row model of an expandable adapter over two checkable groups. Group taps grow
 * and shrink the row count and move the flat indices of the rows that follow. A check on an item
 * row is stored in its group's selected array and passed to the adapter's permission callback. The
 * test steps depend on each other: every row index assumes the groups expanded by the steps before
 * it.
 */
package adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import expandable.CheckableExpandableGroup;
import expandable.ExpandableGroup;
import expandable.ExpandableList;
import expandable.ExpandableSelectionGroup;
import permission.callback.PermissionCallback;
import viewholder.ChildViewHolderBase;
import viewholder.ChildViewHolderBase2;
import viewholder.GroupViewHolderBase;

/**
 * Groups start collapsed; a tap on a group's row shows or hides its items, which moves the flat
 * positions of the rows after it. A check mark tapped on an item row is kept in its group and
 * reported to the adapter as the state before the tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {

    public static class Adapter extends ExpandableListAdapterBase implements PermissionCallback<String> {
        public String reported;

        public Adapter(List<? extends ExpandableSelectionGroup> groups) {
            super(groups);
            // The adapter registers itself as the callback, so a check change on an item ends in
            // onPermissionChanged below and is recorded in reported.
            permissionCallback = this;
        }

        @Override
        public GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindGroupViewHolder(GroupViewHolderBase holder, int flatPos, ExpandableGroup group) {
        }

        @Override
        public void onBindChildViewHolder(ChildViewHolderBase2 holder, ExpandableSelectionGroup group, int childIndex) {
        }

        /**
         * Records the change as "title/childIndex=checked", so one string comparison checks group,
         * index and state together.
         */
        @Override
        public void onPermissionChanged(boolean checked, ExpandableSelectionGroup group, int childIndex) {
            reported = group.title + "/" + childIndex + "=" + checked;
        }
    }

    @Test
    public void tapsExpandAndCollapseGroupsAndKeepChecks() {
        CheckableExpandableGroup<String> a = new CheckableExpandableGroup<>("a", Arrays.asList("a0", "a1"));
        CheckableExpandableGroup<String> b = new CheckableExpandableGroup<>("b", Arrays.asList("b0"));
        Adapter adapter = new Adapter(Arrays.asList(a, b));
        ExpandableList list = adapter.expandableList;
        // Both groups start collapsed, so only the two group rows count.
        assertEquals(2, adapter.getItemCount());

        // Expanding a adds its two items: rows are a, a0, a1, b, so four in all.
        assertTrue(adapter.onGroupClick(0));
        assertEquals(4, adapter.getItemCount());
        // Flat row 2 is a1, the second child of a, which is why childPos is 1.
        assertEquals(ExpandableList.CHILD, adapter.getItemViewType(2));
        assertEquals(1, list.getUnflattenedPosition(2).childPos);
        // b's group row is pushed from index 1 to 3 by a's two items.
        assertEquals(3, list.getFlattenedGroupIndex(b));

        // With b expanded too, the rows are a, a0, a1, b, b0, so flat 4 below is b0.
        adapter.toggleGroup(b);
        // A tap on an unchecked item: the adapter hears the state before the tap
        adapter.onChildCheckChanged(new View(RuntimeEnvironment.getApplication()), false, 4);
        // b0 was unchecked, so the tap stores true in b's only slot.
        assertArrayEquals(new boolean[] {true}, b.selected);
        assertEquals("b/0=false", adapter.reported);

        // Collapsing a leaves b, b0 plus a's own row, which gives three rows.
        adapter.onGroupClick(0);
        assertEquals(3, adapter.getItemCount());
        // Row 1 is now b's group row, and row 2 is b0, which has childPos 0.
        assertEquals(ExpandableList.GROUP, adapter.getItemViewType(1));
        assertEquals(0, list.getUnflattenedPosition(2).childPos);
    }
}
