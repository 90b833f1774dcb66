/*
 * Shows groups of WhatsApp junk files as an expandable list with a tri-state checkbox on each
 * group header and a checkbox on each file row. Selection lives in each FileInfoGroup's
 * selectedItems set. The adapter keeps selectedSize, the total byte count of the selected files:
 * calculateTotalSize rebuilds it from scratch, while onPermissionChanged and setGroupChecked
 * adjust it item by item. After those calls the new total goes to sizeListener, which must be a
 * WhatsAppCleanerJunkMessageActivity.JunkAdapterListener because every call site casts it. Tapping
 * a file row opens it with FileOpener, which also uses that listener's activity.
 */
package app.recyclebin.ui;

import util.ViewInflater;

import app.util.StringUtils;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Logger2;
import app.scan.model.FileInfoGroup;

import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;
import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;

import fileexplorer.filemanager.ds.R;

import fileopener.FileOpener;

import permission.callback.PermissionCallback;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class WhatsAppJunkAdapter extends adapter.ExpandableListAdapterBase implements PermissionCallback<FileInfo>, ThinkRecyclerView.EmptyChecker {
    /**
     * Chooses the row icon in onBindChildViewHolder and the opener in ChildViewHolder.onClick.
     * Only 3, 4 and 5 are handled.
     */
    public final int mediaType;
    public SizeChangeListener sizeListener;
    /**
     * Total size of all selected items across every group. It is updated incrementally, so it
     * matches the selectedItems sets only if every selection change goes through this adapter.
     */
    public long selectedSize;

    public WhatsAppJunkAdapter(List<FileInfoGroup> groups, int mediaType) {
        super(groups);
        this.selectedSize = 0L;
        this.mediaType = mediaType;

        // Registers the adapter as the base class's permissionCallback, the route by which
        // onPermissionChanged is reached.
        this.permissionCallback = this;
        setHasStableIds(true);
        // Runs before any sizeListener can be set, so here it only seeds selectedSize and notifies
        // no one.
        calculateTotalSize();
    }

    @Override
    public final boolean isEmpty() {
        // Used by ThinkRecyclerView's empty check. It is empty only when expandableList reports
        // zero visible rows.
        return expandableList.getVisibleItemCount() == 0;
    }

    @Override
    public final void onPermissionChanged(boolean isGranted, ExpandableSelectionGroup selectionGroup, int position) {
        // A negative position means the row has no valid child index, so nothing changes.
        if (position < 0) {
            return;
        }

        FileInfo info = (FileInfo) selectionGroup.items.get(position);
        HashSet selected = ((FileInfoGroup) selectionGroup).selectedItems;
        // When isGranted is false, the file is added to the group's selection and its size is
        // added to the total. Otherwise it is removed and its size is subtracted. For example,
        // with a total of 100 and a 30-byte file, the first branch gives 130 and the second gives
        // 70.
        if (!isGranted) {
            WhatsAppJunkAdapter.this.selectedSize += info.size;
            selected.add(info);
        } else {
            WhatsAppJunkAdapter.this.selectedSize -= info.size;
            selected.remove(info);
        }
        // Rebinds the group header so its tri-state checkbox reflects the new selection.
        WhatsAppJunkAdapter.this.notifyItemChanged(expandableList.getFlattenedGroupIndex(selectionGroup));
        SizeChangeListener listener = WhatsAppJunkAdapter.this.sizeListener;
        if (listener != null) {
            long size = WhatsAppJunkAdapter.this.selectedSize;
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).onSelectedSizeChanged(size);
        }
    }

    @Override
    public final viewholder.ChildViewHolderBase2 onCreateChildViewHolder(ViewGroup viewGroup) {
        View itemView = ViewInflater.inflate(viewGroup, R.layout.list_item_whatsapp_junk_msg, viewGroup, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public final void onBindChildViewHolder(viewholder.ChildViewHolderBase2 informationHeader, ExpandableSelectionGroup selectionGroup, int position) {
        ChildViewHolder holder = (ChildViewHolder) informationHeader;
        FileInfo info = (FileInfo) selectionGroup.items.get(position);
        // Hides the divider on the group's last child row only.
        if (position == selectionGroup.items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.title.setText(info.name);
        String formattedSize = StringUtils.formatSize(1, info.size);
        holder.size.setText(formattedSize);

        ImageView imageView = holder.icon;
        int mediaType = WhatsAppJunkAdapter.this.mediaType;
        // Other media types set no image, so a recycled row keeps the drawable it already had.
        if (mediaType == 3) {
            imageView.setImageResource(R.drawable.ic_vector_icon_voice);
        } else if (mediaType == 4) {
            imageView.setImageResource(R.drawable.ic_vector_doc_audio);
        } else if (mediaType == 5) {
            imageView.setImageResource(R.drawable.ic_vector_doc_default);
        }

        boolean contains = ((FileInfoGroup) selectionGroup).selectedItems.contains(info);
        MireRiaPartialCheckBox checkBox = holder.checkBox;
        // State 1 marks a selected file and state 2 an unselected one, matching the values the
        // group header uses.
        if (contains) {
            checkBox.setCheckState(1);
        } else {
            checkBox.setCheckState(2);
        }
    }

    @Override
    public final viewholder.GroupViewHolderBase onCreateGroupViewHolder(ViewGroup viewGroup) {
        View itemView = ViewInflater.inflate(viewGroup, R.layout.view_whatsapp_junk_header, viewGroup, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public final void onBindGroupViewHolder(viewholder.GroupViewHolderBase informationHeader, int groupPosition, ExpandableGroup expandableGroup) {
        GroupViewHolder holder = (GroupViewHolder) informationHeader;
        FileInfoGroup group = (FileInfoGroup) expandableGroup;
        // The first group has no divider above it.
        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Sets the resting arrow angle to match the end points of the expand and collapse
        // animations in GroupViewHolder.
        if (isGroupExpanded(group)) {
            holder.arrow.setRotation(180f);
        } else {
            holder.arrow.setRotation(360f);
        }

        if (TextUtils.isEmpty(group.title)) {
            holder.title.setText("");
        } else {
            holder.title.setText(group.title);
        }

        // Works out the header state. With no items, allChecked stays true. With items A and B
        // where only B is selected, A clears allChecked and B sets someChecked, so the loop stops
        // and the state becomes 3.
        boolean allChecked = true;
        boolean someChecked = false;

        for (final Iterator it = group.items.iterator(); it.hasNext(); ) {
            FileInfo child = (FileInfo) it.next();
            if (!group.selectedItems.contains(child)) {
                allChecked = false;
            } else {
                someChecked = true;
            }
            if (!allChecked && someChecked) {
                break;
            }
        }


        // State 1 means every item is selected, 3 means some are, and 2 means none are.
        if (allChecked) {
            holder.checkBox.setCheckState(1);
        } else if (someChecked) {
            holder.checkBox.setCheckState(3);
        } else {
            holder.checkBox.setCheckState(2);
        }
    }

    @Override
    public final long getItemId(int i) {
        ExpandableListPosition elPos = expandableList.getUnflattenedPosition(i);
        if (elPos.type == 2) {
            return ("group://" + elPos.groupPos).hashCode();
        } else {
            return ("child://" + elPos.groupPos + "/" + elPos.childPos).hashCode();
        }
    }

    /** Opens every group, so the rows show with their checked state from the first redraw. */
    public final void initSelection() {
        setGroups(getGroups(), true);
    }

    public final void calculateTotalSize() {
        // Resets the total and sums the size of every item in every group's selectedItems. The
        // result does not depend on earlier incremental updates.
        WhatsAppJunkAdapter.this.selectedSize = 0L;
        Iterator it = getGroups().iterator();
        while (it.hasNext()) {
            FileInfoGroup next = (FileInfoGroup) it.next();
            Iterator it2 = next.selectedItems.iterator();
            while (it2.hasNext()) {
                WhatsAppJunkAdapter.this.selectedSize += ((FileInfo) it2.next()).size;
            }
        }
        SizeChangeListener listener = WhatsAppJunkAdapter.this.sizeListener;
        if (listener != null) {
            long size = WhatsAppJunkAdapter.this.selectedSize;
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).onSelectedSizeChanged(size);
        }

    }

    /**
     * Collects the selected items of all groups into one new set. Items that compare equal
     * collapse into a single entry.
     */
    public final HashSet getSelectedFiles() {
        HashSet<FileInfo> selectedFiles = new HashSet<>();
        Iterator it = getGroups().iterator();
        while (it.hasNext()) {
            selectedFiles.addAll(((FileInfoGroup) it.next()).selectedItems);
        }
        return selectedFiles;
    }

    /**
     * groupPos is an adapter position. The method acts only when that position resolves to a group
     * row (type 2).
     */
    public static void setGroupChecked(final WhatsAppJunkAdapter adapter, final int groupPos, final boolean isChecked) {
        ExpandableListPosition elPos = adapter.expandableList.getUnflattenedPosition(groupPos);
        if (elPos.type == 2) {
            FileInfoGroup group = (FileInfoGroup) adapter.expandableList.getExpandableGroup(elPos);
            // Adds only the sizes of items that are not yet selected, so the total is never double
            // counted. For example, with items of 10 and 20 bytes where the 10-byte one is already
            // selected, checking the group adds 20.
            if (isChecked) {
                Iterator it = group.items.iterator();
                while (it.hasNext()) {
                    FileInfo next = (FileInfo) it.next();
                    if (!group.selectedItems.contains(next)) {
                        adapter.selectedSize += next.size;
                    }
                }
                group.selectedItems.addAll(group.items);
            } else {
                // Subtracts only the sizes of items that are currently selected, before they are
                // removed from the set.
                Iterator it2 = group.items.iterator();
                while (it2.hasNext()) {
                    FileInfo next2 = (FileInfo) it2.next();
                    if (group.selectedItems.contains(next2)) {
                        adapter.selectedSize -= next2.size;
                    }
                }
                group.selectedItems.removeAll(group.items);
            }
            // The group row itself is not refreshed here. GroupViewHolder.onClick sets its
            // checkbox state before calling this method.
            int i = groupPos + 1;
            int itemCount = group.items.size();
            // Children follow the group row directly
            adapter.notifyItemRangeChanged(i, itemCount);
            SizeChangeListener listener = adapter.sizeListener;
            if (listener != null) {
                long size = adapter.selectedSize;
                ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).onSelectedSizeChanged(size);
            }
        }
    }

    public interface SizeChangeListener {
    }

    public final class ChildViewHolder extends viewholder.ChildViewHolderBase2 implements View.OnLongClickListener {
        public final ImageView icon;
        public final TextView title;
        public final TextView size;
        public final MireRiaPartialCheckBox checkBox;
        public final View divider;

        public ChildViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_image);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.size = (TextView) view.findViewById(R.id.tv_size);
            MireRiaPartialCheckBox mireRiaPartialCheckBox = (MireRiaPartialCheckBox) view.findViewById(R.id.pcb_state);
            this.checkBox = mireRiaPartialCheckBox;
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
            mireRiaPartialCheckBox.setOnClickListener(this);
            this.divider = view.findViewById(R.id.v_divider);
        }

        @Override
        public final boolean onLongClick(View view) {
            // A row without a listener or without a bound position does nothing.
            if (WhatsAppJunkAdapter.this.sizeListener == null || getBindingAdapterPosition() < 0) {
                return false;
            }
            ExpandableListPosition elPos = expandableList.getUnflattenedPosition(getBindingAdapterPosition());
            // A position of type 2 is a group row, which this child holder ignores.
            if (elPos.type == 2) {
                return false;
            }
            List list = expandableList.getExpandableGroup(elPos).items;
            SizeChangeListener listener = WhatsAppJunkAdapter.this.sizeListener;
            int mediaType = WhatsAppJunkAdapter.this.mediaType;
            FileInfo item = (FileInfo) list.get(elPos.childPos);
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).getClass();
            // Long press only logs a message. Returning false leaves the event unconsumed.
            WhatsAppCleanerJunkMessageActivity.LOG10.debug("==> onLongClickItem");
            return false;
        }

        @Override
        public final Checkable getCheckable() {
            return this.checkBox;
        }

        @Override
        public final void onClick(View view) {
            // Clicks on the checkbox go to the base holder's handling. Only clicks on the row body
            // open the file.
            if (view == this.checkBox) {
                super.onClick(view);
                return;
            }
            if (view == this.itemView) {
                // The listener is required here because the activity passed to FileOpener comes
                // from it.
                if (WhatsAppJunkAdapter.this.sizeListener == null || getBindingAdapterPosition() < 0) {
                    return;
                }
                ExpandableListPosition elPos = expandableList.getUnflattenedPosition(getBindingAdapterPosition());
                if (elPos.type == 2) {
                    return;
                }
                List list = expandableList.getExpandableGroup(elPos).items;
                SizeChangeListener listener = WhatsAppJunkAdapter.this.sizeListener;
                FileInfo item = (FileInfo) list.get(elPos.childPos);
                ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).getClass();
                WhatsAppCleanerJunkMessageActivity.LOG10.debug("==> onClickItem");
                int mediaType = WhatsAppJunkAdapter.this.mediaType;
                WhatsAppCleanerJunkMessageActivity activity = ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).activity;
                // Types 3 and 4 open as media and type 5 as a document. Any other type does
                // nothing.
                if (mediaType == 3 || mediaType == 4) {
                    FileOpener.openMedia(activity, item.path);
                } else if (mediaType == 5) {
                    FileOpener.openDocument(activity, item.path);
                }
            }
        }
    }

    public final class GroupViewHolder extends viewholder.GroupViewHolderBase {
        public final ImageView arrow;
        public final TextView title;
        public final View divider;
        public final MireRiaPartialCheckBox checkBox;

        public GroupViewHolder(View view) {
            super(view);
            this.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.divider = view.findViewById(R.id.v_divider);
            MireRiaPartialCheckBox mireRiaPartialCheckBox = (MireRiaPartialCheckBox) view.findViewById(R.id.cb_select);
            this.checkBox = mireRiaPartialCheckBox;
            mireRiaPartialCheckBox.setOnClickListener(this);
        }

        @Override
        public final void expand() {
            // Rotates the arrow from 360 to 180 degrees over 300 ms. These are the same angles
            // onBindGroupViewHolder sets for the expanded and collapsed states.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this.arrow, View.ROTATION, 360f, 180f);
            anim.setDuration(300L);
            anim.start();
        }

        @Override
        public final void collapse() {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this.arrow, View.ROTATION, 180f, 360f);
            anim.setDuration(300L);
            anim.start();
        }

        @Override
        public final void onClick(View view) {
            MireRiaPartialCheckBox mireRiaPartialCheckBox = this.checkBox;
            if (view == mireRiaPartialCheckBox) {
                int checkState = mireRiaPartialCheckBox.getCheckState();
                // A partial (3) or empty (2) header becomes fully checked and selects every item
                // in the group. A fully checked header (1) becomes empty and clears the group's
                // selection.
                if (checkState == 3 || checkState == 2) {
                    this.checkBox.setCheckState(1);
                    WhatsAppJunkAdapter.setGroupChecked(WhatsAppJunkAdapter.this, getBindingAdapterPosition(), true);
                    return;
                } else {
                    this.checkBox.setCheckState(2);
                    WhatsAppJunkAdapter.setGroupChecked(WhatsAppJunkAdapter.this, getBindingAdapterPosition(), false);
                    return;
                }
            }
            // Clicks anywhere other than the checkbox fall through to the base group holder.
            super.onClick(view);
        }
    }

    static {
        Logger2.forClass(WhatsAppJunkAdapter.class);
    }
}
