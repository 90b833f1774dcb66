/*
 * Maps a list of ExpandableGroups onto RecyclerView's flat positions. ExpandableList holds the
 * groups and one expanded flag per group, and turns a flat position into a group row or an item
 * row with its group and child index. Each group holder created here gets this adapter as its
 * click listener, so a tap comes back to onGroupClick, which flips the flag and tells RecyclerView
 * exactly which rows appeared or vanished. Replacing the groups builds a new ExpandableList and
 * redraws every row.
 */
package adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import expandable.ExpandableGroup;
import expandable.ExpandableList;
import expandable.ExpandableListPosition;
import viewholder.ChildViewHolderBase;
import viewholder.GroupViewHolderBase;

/**
 * RecyclerView adapter over groups that expand and collapse on a tap of their row. Subclasses
 * create and bind the group and item rows; the flat positions come from {@link #expandableList}.
 */
public abstract class BaseExpandableAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolderBase.OnGroupClickListener {

    public ExpandableList expandableList;

    public BaseExpandableAdapter() {
        // Passes null groups; getItemCount treats that as zero rows until setGroups is called.
        this(null);
    }

    public BaseExpandableAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent);

    public abstract ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(GroupViewHolderBase holder, int flatPos, ExpandableGroup group);

    public abstract void onBindChildViewHolder(ChildViewHolderBase holder, int flatPos, ExpandableGroup group, int childIndex);

    /** Replaces the groups; all start collapsed. */
    public void setGroups(List<? extends ExpandableGroup> groups) {
        // Any earlier expanded flags are lost, because they live in the ExpandableList being
        // replaced.
        expandableList = new ExpandableList(groups);
        notifyDataSetChanged();
    }

    /** Replaces the groups, all expanded or all collapsed. */
    public void setGroups(List<? extends ExpandableGroup> groups, boolean expandAll) {
        expandableList = new ExpandableList(groups);
        // The fill is skipped when there is no flag array, so expandAll on null groups does
        // nothing instead of throwing.
        if (expandAll && expandableList.expandedGroupIndexes != null) {
            java.util.Arrays.fill(expandableList.expandedGroupIndexes, true);
        }
        notifyDataSetChanged();
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ExpandableList.GROUP) {
            GroupViewHolderBase holder = onCreateGroupViewHolder(parent);
            // Only group holders get the click hookup; item rows never call onGroupClick.
            holder.groupClickListener = this;
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item rows follow their group: with group A expanded over 2 items and then group B, flat
        // 0 is A, 1 and 2 are A's items with childPos 0 and 1, and 3 is B.
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableList.GROUP) {
            onBindGroupViewHolder((GroupViewHolderBase) holder, position, group);
            // The state is set on every bind because a recycled holder may still show another
            // group's expanded or collapsed look.
            if (isGroupExpanded(group)) {
                ((GroupViewHolderBase) holder).expand();
            } else {
                ((GroupViewHolderBase) holder).collapse();
            }
        } else {
            onBindChildViewHolder((ChildViewHolderBase) holder, position, group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        // Null groups give zero rows, so getVisibleItemCount is never asked about a missing list.
        return expandableList.groups == null ? 0 : expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type constant that onCreateViewHolder checks against GROUP, so group
        // rows always get group holders.
        return expandableList.getUnflattenedPosition(position).type;
    }

    /** Expands a collapsed group or collapses an expanded one, and shows or hides its items. */
    @Override
    public boolean onGroupClick(int flatPos) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
        int groupIndex = listPos.groupPos;
        // The new state is the opposite of the stored one.
        boolean expand = !expandableList.expandedGroupIndexes[groupIndex];
        int count = expandableList.groups.get(groupIndex).items.size();
        // Item rows sit right after the group row: a group at flat 3 with 2 items gains or loses
        // rows 4 and 5.
        int groupFlat = expandableList.getFlattenedGroupIndex(groupIndex);
        expandableList.expandedGroupIndexes[groupIndex] = expand;
        // Rebinding the group row lets onBindViewHolder call expand or collapse on its holder.
        notifyItemChanged(groupFlat);
        // A group with no items changes only its own row; no empty range is sent.
        if (count > 0) {
            if (expand) {
                notifyItemRangeInserted(groupFlat + 1, count);
            } else {
                notifyItemRangeRemoved(groupFlat + 1, count);
            }
        }
        // True means the group is now expanded.
        return expand;
    }

    /** Expands or collapses a group as a tap on its row would. */
    public boolean toggleGroup(ExpandableGroup group) {
        // The group's flat index is looked up, so the group must belong to the current list.
        return onGroupClick(expandableList.getFlattenedGroupIndex(group));
    }

    public boolean isGroupExpanded(int flatPos) {
        // flatPos may be a group row or one of its items; either way the owning group's flag is
        // returned.
        return expandableList.expandedGroupIndexes[expandableList.getUnflattenedPosition(flatPos).groupPos];
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // indexOf matches by equals and returns -1 for a group not in the list, which makes the
        // array access throw.
        return expandableList.expandedGroupIndexes[expandableList.groups.indexOf(group)];
    }
}
