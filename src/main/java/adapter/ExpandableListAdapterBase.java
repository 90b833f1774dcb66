/*
 * Narrows BaseExpandableAdapter to ExpandableSelectionGroups. The final item bind casts the holder
 * and group, shows the child's selected flag, registers this adapter for check changes, and then
 * calls the subclass's three-argument bind, which never sees the flat position. A check change
 * maps the flat position back to group and child and stores the new flag there before passing it
 * on.
 */
package adapter;

import android.view.View;

import java.util.List;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;
import permission.callback.PermissionCallback;
import viewholder.ChildViewHolderBase2;
import viewholder.ChildViewHolderBase;

/**
 * Expandable adapter whose item rows carry check marks kept in their group's selection flags. A
 * tapped check mark updates the flag and is passed on to {@link #permissionCallback} when one is
 * set (the adapters set themselves), with the state the row had before the tap.
 */
public abstract class ExpandableListAdapterBase
        extends BaseExpandableAdapter implements ChildViewHolderBase2.OnChildCheckChangedListener {

    public PermissionCallback permissionCallback;

    public ExpandableListAdapterBase(List<? extends ExpandableSelectionGroup> groups) {
        super(groups);
    }

    public abstract void onBindChildViewHolder(ChildViewHolderBase2 holder, ExpandableSelectionGroup group, int childIndex);

    @Override
    public final void onBindChildViewHolder(ChildViewHolderBase holder, int flatPos, ExpandableGroup group, int childIndex) {
        // These casts need onCreateChildViewHolder to return ChildViewHolderBase2 and every group
        // to be an ExpandableSelectionGroup; otherwise binding throws a ClassCastException.
        ChildViewHolderBase2 checkableHolder = (ChildViewHolderBase2) holder;
        ExpandableSelectionGroup selectionGroup = (ExpandableSelectionGroup) group;
        checkableHolder.onBindViewHolder(selectionGroup.selected[childIndex]);
        // Registered before the subclass bind runs, so the row reports taps even if the subclass
        // sets nothing.
        checkableHolder.checkChangedListener = this;
        onBindChildViewHolder(checkableHolder, selectionGroup, childIndex);
    }

    @Override
    public void onChildCheckChanged(View view, boolean checked, int flatPos) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
        ExpandableSelectionGroup group = (ExpandableSelectionGroup) expandableList.getExpandableGroup(listPos);
        // checked is the state before the tap, so the stored flag is its opposite: a row that was
        // checked when tapped becomes unselected.
        group.setSelected(listPos.childPos, !checked);
        if (permissionCallback != null) {
            // The callback hears after the flag is stored, with the pre-tap state and the child's
            // index in its group.
            permissionCallback.onPermissionChanged(checked, group, listPos.childPos);
        }
    }
}
