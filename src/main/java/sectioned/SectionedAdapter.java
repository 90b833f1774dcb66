/*
 * Maps flat adapter positions onto a list of groups. getItemCount adds one row per group to each
 * group's own count. getItemViewType and onBindViewHolder first take off the header row, then ask
 * GroupAdapter.ItemLookup for the group and child index, with a negative child index marking a
 * group row. The final create and bind methods route each row to the subclass's header, group or
 * child hooks.
 */
package sectioned;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List of groups with their children under an optional header row. The header shows once
 * {@link #totalSize} is set and is bound with that value; each group takes one row followed by
 * one row per child.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_HEADER = 3;

    /**
     * A raw list; every element must be a GroupAdapter.Counted, or getItemCount throws
     * ClassCastException.
     */
    public List groups = new ArrayList();
    /** The value the header row shows; null while the header is hidden. */
    public Object totalSize;

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object payload);

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPos);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos);

    public final boolean hasHeader() {
        return this.totalSize != null;
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the rows to change.
     */
    public final void setGroups(List groups) {
        this.groups = groups;
    }

    public final Object getGroup(int index) {
        return this.groups.get(index);
    }

    @Override
    public int getItemCount() {
        // E.g. a header and two groups with 2 and 0 children give 1 + 3 + 1 = 5 rows.
        int count = hasHeader() ? 1 : 0;
        for (Object group : this.groups) {
            count += 1 + ((GroupAdapter.Counted) group).getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Positions after the header shift down by one, so adapter position 3 is looked up as
            // 2.
            position--;
        }
        return GroupAdapter.ItemLookup.lookup(position, this.groups).childIndex < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        }
        // Any type other than header and group gets a child holder.
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (hasHeader()) {
            if (position == 0) {
                // The header gets totalSize itself, which hasHeader has just shown to be non-null.
                onBindHeaderViewHolder(holder, this.totalSize);
                return;
            }
            position--;
        }
        GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position, this.groups);
        if (itemPosition.childIndex < 0) {
            onBindGroupViewHolder(holder, itemPosition.groupIndex);
        } else {
            onBindChildViewHolder(holder, itemPosition.groupIndex, itemPosition.childIndex);
        }
    }
}
