/*
 * Shows recycled photos in expandable groups: each group row has a days-left label, an arrow and a
 * three-state checkbox, and each child shows a thumbnail and a checkbox. The selection lives in
 * one set, selectedPhotos. Child checkbox changes arrive through onPermissionChanged and group
 * checkbox clicks through updateGroupSelection. Each path updates the set, asks the list to redraw
 * rows and, when a listener is set, tells the activity to refresh its buttons. Tapping a child
 * outside its checkbox opens a preview screen for that photo's uuid. Item IDs come from group and
 * child positions.
 */
package recycle.photo.adapter;

import app.core.Logger2;
import app.main.RecycleBinFiles;
import util.ViewInflater;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.lib.common.ui.view.ImageCheckBox;
import clean.lib.similarphoto.model.RecycledPhoto;
import clean.lib.similarphoto.ui.activity.MiviMexBinActivity;
import clean.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.safedk.android.utils.Logger;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import adapter.ExpandableListAdapterBase;
import viewholder.ChildViewHolderBase2;
import viewholder.GroupViewHolderBase;
import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import permission.callback.PermissionCallback;

import alvavel.model.RecycledPhotoList;

public final class RecycledPhotoAdapter extends ExpandableListAdapterBase implements PermissionCallback<RecycledPhoto> {
    /**
     * Holds the selection shared by child binding, group binding, the group checkbox and
     * onPermissionChanged. A photo is shown as checked only if it is in this set.
     */
    public final HashSet<RecycledPhoto> selectedPhotos = new HashSet<>();
    /**
     * When null, the activity is not told about selection changes and tapping a child opens no
     * preview.
     */
    public SelectionListener listener;

    /**
     * Stable IDs come from getItemId. The adapter also registers itself as the base class's
     * PermissionCallback, so child checkbox changes reach onPermissionChanged.
     */
    public RecycledPhotoAdapter(List groups) {
        super(groups);
        setHasStableIds(true);
        this.permissionCallback = this;
    }

    @Override
    public final void onBindChildViewHolder(ChildViewHolderBase2 viewHolder, ExpandableSelectionGroup group, int childIndex) {
        // The thumbnail is loaded from a file in the recycle bin directory named by the photo's
        // uuid. The check state comes only from whether the photo is in selectedPhotos.
        ChildViewHolder holder = (ChildViewHolder) viewHolder;
        RecycledPhoto photo = (RecycledPhoto) group.items.get(childIndex);
        Context context = holder.itemView.getContext();
        RequestManager requestManager = Glide.with(holder.itemView.getContext());
        String uuid = photo.uuid;
        File folder = new File(RecycleBinFiles.getRecycleBinDir(context), uuid);
        requestManager.load(folder).into(holder.photoImage);
        boolean selected = this.selectedPhotos.contains(photo);
        holder.checkBox.setChecked(selected);
    }

    /**
     * Calls toggleGroup on every group from the last to the first, so each group's expanded state
     * flips once. A null group list does nothing.
     */
    public final void refreshGroups() {
        List<? extends ExpandableGroup> groups = this.getGroups();
        if (groups != null) {
            for (int i = groups.size() - 1; i >= 0; --i) {
                List<? extends ExpandableGroup> reversedGroups = groups;
                ExpandableGroup group = (ExpandableGroup)reversedGroups.get(i);
                toggleGroup(group);
            }
        }
    }

    /**
     * A false flag adds the photo to the selection and a true flag removes it. Removing a photo
     * that is not in the set leaves the set unchanged.
     */
    @Override
    public final void onPermissionChanged(boolean permission, ExpandableSelectionGroup selectedGroup, int childIndex) {
        RecycledPhoto photo = (RecycledPhoto) selectedGroup.items.get(childIndex);
        Object selectedPhoto = photo;

        if (!permission) {
            this.selectedPhotos.add((RecycledPhoto)selectedPhoto);
        } else {
            this.selectedPhotos.remove(selectedPhoto);
        }

        ExpandableSelectionGroup group = selectedGroup;
        // Redraws the group's own row so its three-state checkbox is worked out again from the
        // updated selection.
        int position = this.expandableList.getFlattenedGroupIndex(group);
        this.notifyItemChanged(position);
        if (this.listener != null) {
            // The listener must be a MiviMexBinActivity.SelectionListenerImpl. Any other
            // implementation throws ClassCastException here.
            MiviMexBinActivity.SelectionListenerImpl listenerImpl = ((MiviMexBinActivity.SelectionListenerImpl)this.listener);
            int defaultPosition = MiviMexBinActivity.DEFAULT_FLAG;
            listenerImpl.activity.updateButtonStates();
        }

    }

    @Override
    public final ChildViewHolderBase2 onCreateChildViewHolder(ViewGroup parent) {
        // The view is inflated without being attached to the parent, which is left to
        // RecyclerView.
        View itemView = ViewInflater.inflate(parent, R.layout.grid_item_recycled_photo_child, parent, false);

        ChildViewHolder childViewHolder = new ChildViewHolder(itemView);
        return childViewHolder;
    }

    @Override
    public final long getItemId(int position) {
        ExpandableListPosition pos = this.expandableList.getUnflattenedPosition(position);
        String s;
        if (pos.type == 2) {
            s = "group://" + pos.groupPos;
            return s.hashCode();
        }
        s = "child://" + pos.groupPos + "/" + pos.childPos;
        return s.hashCode();
    }

    @Override
    public final GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_recycled_photo_group, parent, false);

        GroupViewHolder groupViewHolder = new GroupViewHolder(itemView);
        return groupViewHolder;
    }

    @Override
    public final void onBindGroupViewHolder(GroupViewHolderBase viewHolder, int flatPosition, ExpandableGroup group) {
        GroupViewHolder holder = (GroupViewHolder) viewHolder;
        // The top row has no gap above it, and every later group row keeps its gap visible.
        if (flatPosition == 0) {
            holder.gapView.setVisibility(View.GONE);
        } else {
            holder.gapView.setVisibility(View.VISIBLE);
        }

        // Expanded groups show the arrow at 180 degrees and collapsed ones at 360 degrees.
        if (this.isGroupExpanded(group)) {
            holder.arrowView.setRotation(180.0F);
        } else {
            holder.arrowView.setRotation(360.0F);
        }

        Context context = holder.itemView.getContext();
        int groupId = ((RecycledPhotoList) group).groupId;
        // groupId is used as the count of days left. A value of 3 or less draws the label in red,
        // so 3 is red and 4 is not.
        if (groupId <= 3) {
            holder.daysLeftText.setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
        } else {
            holder.daysLeftText.setTextColor(ContextCompat.getColor(context, R.color.text_title));
        }

        holder.daysLeftText.setText(context.getString(R.string.left_day, groupId));
        // Starts by assuming all children are selected and none are. The loop stops as soon as
        // both a selected and an unselected child have been seen. An empty group keeps allSelected
        // true.
        boolean allSelected = true;
        boolean anySelected = false;
        Iterator iter = group.items.iterator();
        while(iter.hasNext()) {
            if (!this.selectedPhotos.contains(iter.next())) {
                allSelected = false;
            } else {
                anySelected = true;
            }
            if (!allSelected && anySelected) {
                break;
            }
        }

        // State 1 means all are selected, 3 means some, and 2 means none. For example, two of five
        // children selected gives state 3.
        if (allSelected) {
            holder.selectCheckBox.setCheckState(1);
        } else if (anySelected) {
            holder.selectCheckBox.setCheckState(3);
        } else {
            holder.selectCheckBox.setCheckState(2);
        }
    }

    // Selects or clears every child of the group shown at the given adapter position.
    public static void updateGroupSelection(RecycledPhotoAdapter adapter, int position, boolean selected) {
        Object expandableListPosition = adapter.expandableList.getUnflattenedPosition(position);
        int type = ((ExpandableListPosition)expandableListPosition).type;
        // Only group rows change the selection, and a child position does nothing.
        if (type == 2) {
            ExpandableListPosition groupListPosition = (ExpandableListPosition)expandableListPosition;
            List items = adapter.expandableList.getExpandableGroup(groupListPosition).items;
            HashSet selectedItems = adapter.selectedPhotos;
            if (selected) {
                selectedItems.addAll(items);
            } else {
                selectedItems.removeAll(items);
            }
            // The refresh starts at position + 1, the first row after the group header, so the
            // child checkboxes are redrawn.
            adapter.notifyItemRangeChanged(position + 1, items.size() + position + 1);
            if (adapter.listener != null) {
                MiviMexBinActivity.SelectionListenerImpl listenerImpl = (MiviMexBinActivity.SelectionListenerImpl)adapter.listener;
                int defaultPosition = MiviMexBinActivity.DEFAULT_FLAG;
                listenerImpl.activity.updateButtonStates();
            }
        }
    }

    public final class ChildViewHolder extends ChildViewHolderBase2 {
        public final ImageView photoImage;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.photoImage = itemView.findViewById(R.id.iv_recycled_photo);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            // The checkbox and the whole item share one click handler, and onClick tells them
            // apart by the view that was clicked.
            this.checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final Checkable getCheckable() {
            return this.checkBox;
        }

        @Override
        public final void onClick(View v) {
            // Checkbox clicks go to the base class, and any other click opens the preview.
            if (this.checkBox == v) {
                super.onClick(v);
            } else {
                // The preview needs the activity held by the listener, so nothing happens while
                // the listener is null.
                if (RecycledPhotoAdapter.this.listener != null) {
                    int EXPANDABLE_ADAPTER_POSITION_INDEX = this.getBindingAdapterPosition();
                    ExpandableListPosition pos = RecycledPhotoAdapter.this.expandableList.getUnflattenedPosition(EXPANDABLE_ADAPTER_POSITION_INDEX);
                    SelectionListener selectionListener = RecycledPhotoAdapter.this.listener;
                    if (selectionListener != null) {
                        // The photo is looked up again from the holder's current adapter position,
                        // so the tap uses the item bound now.
                        RecycledPhoto photo = (RecycledPhoto) RecycledPhotoAdapter.this.expandableList.getExpandableGroup(pos).items.get(pos.childPos);
                        MiviMexBinActivity.SelectionListenerImpl listenerImpl = (MiviMexBinActivity.SelectionListenerImpl)selectionListener;
                        MiviMexBinActivity activity = listenerImpl.activity;
                        Intent intent = new Intent(activity, RecycledPhotoPreviewActivity.class);
                        // The preview activity receives only the uuid under the key
                        // recycled_photo_uuid.
                        intent.putExtra("recycled_photo_uuid", photo.uuid);
                        safedkStartActivity(activity, intent);
                    }
                }
            }
        }

        /**
         * Writes a log line and then starts the activity. A null intent returns without starting
         * anything.
         */
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    public final class GroupViewHolder extends GroupViewHolderBase {
        public final TextView daysLeftText;
        public final MireRiaPartialCheckBox selectCheckBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.daysLeftText = itemView.findViewById(R.id.tv_left_days);
            this.selectCheckBox = itemView.findViewById(R.id.pcb_select);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.gapView = itemView.findViewById(R.id.v_gap);
            this.selectCheckBox.setOnClickListener(this);
        }

        @Override
        public final void collapse() {
            // Turns the arrow from 360 to 180 degrees over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{360.0F, 180.0F});
            animator.setDuration(300L);
            animator.start();
        }

        @Override
        public final void onClick(View v) {
            // Clicking while the state is some (3) or none (2) selects the whole group. Clicking
            // in any other state, such as all (1), clears it. The box is set at once, and
            // updateGroupSelection then changes the set and redraws the child rows. Other clicks
            // go to the base class.
            if (this.selectCheckBox == v) {
                int checkState = this.selectCheckBox.getCheckState();
                if (checkState != 3 && checkState != 2) {
                    this.selectCheckBox.setCheckState(2);
                    RecycledPhotoAdapter.updateGroupSelection(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), false);
                } else {
                    this.selectCheckBox.setCheckState(1);
                    RecycledPhotoAdapter.updateGroupSelection(RecycledPhotoAdapter.this, this.getBindingAdapterPosition(), true);
                }
            } else {
                super.onClick(v);
            }
        }

        @Override
        public final void expand() {
            // Turns the arrow from 180 to 360 degrees over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.arrowView, View.ROTATION, new float[]{180.0F, 360.0F});
            animator.setDuration(300L);
            animator.start();
        }
    }

    /**
     * Has no methods. Callers cast it to MiviMexBinActivity.SelectionListenerImpl to reach
     * the activity.
     */
    public interface SelectionListener {
    }
}
