/*
 * Backs a two-level list of media files grouped by FileInfoGroup. Header rows carry a tri-state
 * checkbox, a title, a divider and an arrow. Child rows show a Glide thumbnail, size text, a play
 * icon and a select toggle. Selection lives in each group's selectedItems set, and totalSize holds
 * the running byte sum of those files. Header clicks go through setGroupChecked and child toggles
 * through onPermissionChanged; both adjust the sum and report it to the listener, while
 * recomputeTotalSize rebuilds the sum from the sets. A tap on a child row opens an in-app viewer
 * or the file itself, depending on mediaType.
 */
package app.recyclebin.ui;

import app.util.ActivityDataStore;
import app.util.StringUtils;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import adapter.ExpandableListAdapterBase;
import permission.callback.PermissionCallback;
import app.core.Logger2;
import fileopener.FileOpener;
import app.scan.model.FileInfoGroup;
import viewholder.ChildViewHolderBase2;
import viewholder.GroupViewHolderBase;

import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;
import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.CheckableImageView;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;

import fileexplorer.filemanager.ds.R;

import java.util.HashSet;
import java.util.List;

public final class JunkMediaAdapter extends ExpandableListAdapterBase implements PermissionCallback<FileInfo>, ThinkRecyclerView.EmptyChecker {

    public final FragmentActivity activity;
    /**
     * Chooses row behavior: 2 hides the play icon and sends taps to the image viewer, 1 shows it
     * and opens the file through FileOpener, and any other value shows the icon and ignores taps.
     */
    public final int mediaType;
    /**
     * Byte sum of the files held in all groups' selectedItems, changed in step with each change
     * those sets get through this adapter; recomputeTotalSize rebuilds it from scratch.
     */
    public long totalSize = 0;
    /**
     * May be null; it is checked before each call, and child row taps are ignored while it is
     * null.
     */
    public JunkListener listener;

    static {
        Logger2.forClass(JunkMediaAdapter.class);
    }

    /**
     * Registers this adapter as the permission callback so child selection changes reach
     * onPermissionChanged, and stable ids pair with getItemId. The first recompute runs before any
     * listener can be set, so it only fills totalSize.
     */
    public JunkMediaAdapter(FragmentActivity activity, List<FileInfoGroup> groups, int mediaType) {
        super(groups);
        this.activity = activity;
        this.mediaType = mediaType;
        permissionCallback = this;
        setHasStableIds(true);
        recomputeTotalSize();
    }

    /**
     * Selects or clears a whole group from its flattened adapter position; a position whose type
     * is not 2, the group-row type, is ignored.
     */
    public static void setGroupChecked(final JunkMediaAdapter junkMediaAdapter, final int groupPosition, final boolean checked) {
        ExpandableListPosition lPosition = junkMediaAdapter.expandableList.getUnflattenedPosition(groupPosition);
        if (lPosition.type == 2) {
            ExpandableGroup<FileInfo> group = junkMediaAdapter.expandableList.getExpandableGroup(lPosition);
            FileInfoGroup fileInfoGroup = (FileInfoGroup) group;

            // Set the set of items in the group as selected
            List<FileInfo> items = group.items;
            // Sizes are summed before addAll or removeAll because afterwards contains() would
            // match every item; counting only the items that change avoids double counting.
            // Example: files of 10, 20 and 30 bytes with only 20 selected and totalSize 20;
            // checking adds 10 and 30, giving 60.
            if (checked) {
                // Add size of unselected items
                for (FileInfo fileInfo : items) {
                    if (!fileInfoGroup.selectedItems.contains(fileInfo)) {
                        junkMediaAdapter.totalSize += fileInfo.size;
                    }
                }

                fileInfoGroup.selectedItems.addAll(items);
            } else {
                // Subtract size of selected items
                for (FileInfo fileInfo : items) {
                    if (fileInfoGroup.selectedItems.contains(fileInfo)) {
                        junkMediaAdapter.totalSize -= fileInfo.size;
                    }
                }

                fileInfoGroup.selectedItems.removeAll(items);
            }
            // Refreshes the rows that follow the header, then reports the new total.
            junkMediaAdapter.notifyItemRangeChanged(groupPosition + 1, groupPosition + 1 + items.size());
            if (junkMediaAdapter.listener != null) {
                junkMediaAdapter.listener.onSizeChanged(junkMediaAdapter.totalSize);
            }
        }
    }

    @Override
    public GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_whatsapp_junk_header, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public ChildViewHolderBase2 onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_whatsapp_junk_image_video, parent, false);
        return new MediaViewHolder(view);
    }

    /**
     * The first group hides its divider; the arrow gets 180 degrees when expanded and 360 when
     * collapsed, the same end angles the expand and collapse animations reach.
     */
    @Override
    public void onBindGroupViewHolder(GroupViewHolderBase groupViewHolder, int groupPosition, ExpandableGroup group) {
        GroupViewHolder holder = (GroupViewHolder) groupViewHolder;
        FileInfoGroup fileInfoGroup = (FileInfoGroup) group;

        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (this.isGroupExpanded(group)) {
            holder.arrowView.setRotation(180f);
        } else {
            holder.arrowView.setRotation(360);
        }

        // A null or empty title shows blank text.
        if (TextUtils.isEmpty(fileInfoGroup.title)) {
            holder.titleText.setText("");
        } else {
            holder.titleText.setText(fileInfoGroup.title);
        }

        // The loop stops as soon as both a selected and an unselected file are seen. Example:
        // first file selected, second not, ends after two items with state 3. An empty group keeps
        // allChecked true and shows state 1.
        boolean allChecked = true;
        boolean someChecked = false;
        for (FileInfo fileInfo : (List<FileInfo>) group.items) {
            if (!((FileInfoGroup) group).selectedItems.contains(fileInfo)) {
                allChecked = false;
            } else {
                someChecked = true;
            }

            if (!allChecked && someChecked) {
                break;
            }
        }

        // Check states: 1 = all checked, 2 = none checked, 3 = partially checked
        if (allChecked) {
            holder.checkBox.setCheckState(1);
        } else if (someChecked) {
            holder.checkBox.setCheckState(3);
        } else {
            holder.checkBox.setCheckState(2);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolderBase2 childViewHolder, ExpandableSelectionGroup group, int childPosition) {
        MediaViewHolder holder = (MediaViewHolder) childViewHolder;
        // Glide loads the thumbnail straight from the file path, center-cropped.
        FileInfo fileInfo = (FileInfo) group.items.get(childPosition);

        ((RequestBuilder) Glide.with(this.activity).load(fileInfo.path).centerCrop()).into(holder.image);

        String sizeText = StringUtils.formatSize(1, fileInfo.size);
        holder.sizeText.setText(sizeText);

        ImageView playIcon = holder.playIcon;
        if (this.mediaType == 2) {
            playIcon.setVisibility(View.GONE);
        } else {
            playIcon.setVisibility(View.VISIBLE);
        }

        // The toggle is read from the group's set on every bind, so a recycled view shows the
        // current selection.
        boolean checked = ((FileInfoGroup) group).selectedItems.contains(fileInfo);
        holder.selectView.setChecked(checked);
    }

    @Override
    public long getItemId(int position) {
        ExpandableListPosition lPosition = expandableList.getUnflattenedPosition(position);
        if (lPosition.type == 2) {
            String key = "group://" + lPosition.groupPos;
            return key.hashCode();
        } else {
            String key = "child://" + lPosition.groupPos + '/' + lPosition.childPos;
            return key.hashCode();
        }
    }

    /**
     * Negative child positions are ignored. A false flag adds the file and its size, a true flag
     * removes them; the header at the group's flattened index is then redrawn so its tri-state box
     * matches.
     */
    @Override
    public void onPermissionChanged(boolean checked, ExpandableSelectionGroup group, int childPosition) {
        if (childPosition < 0) {
            return;
        }
        FileInfo fileInfo = (FileInfo) group.items.get(childPosition);

        FileInfoGroup fileInfoGroup = (FileInfoGroup) group;
        HashSet selectedItems = fileInfoGroup.selectedItems;
        if (!checked) {
            selectedItems.add(fileInfo);
            totalSize += fileInfo.size;
        } else {
            selectedItems.remove(fileInfo);
            totalSize -= fileInfo.size;
        }

        notifyItemChanged(expandableList.getFlattenedGroupIndex(group));

        if (listener != null) {
            listener.onSizeChanged(totalSize);
        }
    }

    /** Opens every group, so the rows show with their checked state from the first redraw. */
    public final void initSelection() {
        setGroups(getGroups(), true);
    }

    /**
     * Zeroes the total, re-sums sizes from every group's selectedItems, then reports the result.
     */
    public void recomputeTotalSize() {
        this.totalSize = 0L;
        for (ExpandableGroup<FileInfo> group : getGroups()) {
            for (FileInfo fileInfo : (HashSet<FileInfo>) ((FileInfoGroup) group).selectedItems) {
                totalSize += fileInfo.size;
            }
        }

        if (this.listener != null) {
            listener.onSizeChanged(totalSize);
        }
    }

    /**
     * Returns a new set holding the union of all groups' selections; equal elements from different
     * groups collapse into one entry.
     */
    public HashSet getSelectedFiles() {
        HashSet<FileInfo> selectedFiles = new HashSet<>();
        for (ExpandableGroup group : getGroups()) {
            selectedFiles.addAll(((FileInfoGroup) group).selectedItems);
        }
        return selectedFiles;
    }

    /**
     * Reports empty only when the expandable list has no visible rows.
     */
    @Override
    public boolean isEmpty() {
        return expandableList.getVisibleItemCount() == 0;
    }

    /**
     * The debug line is written before the null check, so a null intent is logged but starts
     * nothing.
     */
    public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives each new selection total, after every group or file toggle and every recompute.
     */
    public interface JunkListener {
        /** The total size in bytes of the selected files. */
        void onSizeChanged(long totalSize);
    }

    /**
     * Row clicks and select-view clicks both go to onClick; long clicks are registered too.
     */
    public final class MediaViewHolder extends ChildViewHolderBase2 implements View.OnLongClickListener {
        public final ImageView image;
        public final ImageView playIcon;
        public final TextView sizeText;
        public final CheckableImageView selectView;

        public MediaViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            playIcon = view.findViewById(R.id.iv_play);
            sizeText = view.findViewById(R.id.tv_size);
            selectView = view.findViewById(R.id.iv_select);

            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
            selectView.setOnClickListener(this);
        }

        /**
         * Returns false on every path, so a long press is never consumed here.
         */
        @Override
        public boolean onLongClick(View view) {
            if (listener != null && getBindingAdapterPosition() >= 0) {
                ExpandableListPosition position = expandableList.getUnflattenedPosition(getBindingAdapterPosition());
                if (position.type == 2) {
                    return false;
                }

                ExpandableGroup group = expandableList.getExpandableGroup(position);
                List<FileInfo> childList = group.items;
                FileInfo fileInfo = childList.get(position.childPos);
            }

            return false;
        }

        /**
         * Select-view clicks go to the base handler. A tap on the row is ignored without a
         * listener, without a bound position (-1), or on a group row.
         */
        @Override
        public final void onClick(View view) {
            if (view == selectView) {
                super.onClick(view);
            } else if (view == itemView) {
                if (listener != null && getBindingAdapterPosition() >= 0) {
                    ExpandableListPosition position = expandableList.getUnflattenedPosition(getBindingAdapterPosition());

                    if (position.type == 2) {
                        return;
                    }

                    ExpandableGroup group = expandableList.getExpandableGroup(position);
                    List childList = group.items;
                    FileInfoGroup fileInfoGroup = (FileInfoGroup) group;
                    FileInfo fileInfo = (FileInfo) childList.get(position.childPos);
                    int groupPosition = position.groupPos;
                    int childPosition = position.childPos;
                    WhatsAppCleanerJunkMessageActivity.LOG10.debug("==> onClickItem, groupPosition: " + groupPosition
                            + ", childPosition: " + childPosition);
                    // For mediaType 2 the whole group is stored in ActivityDataStore under a fixed
                    // key and the viewer gets the tapped index as init_position, with request code
                    // 0; mediaType 1 opens the file path directly.
                    if (mediaType == 2) {
                        Intent intent = new Intent(activity, WhatsAppCleanerImageViewActivity.class);
                        ActivityDataStore.getInstance().put(fileInfoGroup, "whatsapp_image_view://photo_group");
                        intent.putExtra("init_position", childPosition);
                        startActivityForResultLogged(activity, intent, 0);
                    } else if (mediaType == 1) {
                        FileOpener.openMedia(activity, fileInfo.path);
                    }
                }
            }
        }

        /**
         * Hands the select view to the base class as this row's checkable.
         */
        @Override
        public Checkable getCheckable() {
            return this.selectView;
        }
    }

    /**
     * Only the checkbox gets a listener here; other clicks reach the base handler.
     */
    public final class GroupViewHolder extends GroupViewHolderBase {
        public final MireRiaPartialCheckBox checkBox;
        public final ImageView arrowView;
        public final TextView titleText;
        public final View divider;

        public GroupViewHolder(View view) {
            super(view);
            arrowView = view.findViewById(R.id.iv_arrow);
            titleText = view.findViewById(R.id.tv_title);
            divider = view.findViewById(R.id.v_divider);
            checkBox = view.findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (view == checkBox) {
                // None (2) or partial (3) becomes all (1) and selects the group, and all becomes
                // none. The box is set here because setGroupChecked only refreshes the rows after
                // the header.
                int state = this.checkBox.getCheckState();
                if (state == 3 || state == 2) {
                    this.checkBox.setCheckState(1);
                    setGroupChecked(JunkMediaAdapter.this, this.getBindingAdapterPosition(), true);
                } else {
                    this.checkBox.setCheckState(2);
                    setGroupChecked(JunkMediaAdapter.this, this.getBindingAdapterPosition(), false);
                }
            } else {
                super.onClick(view);
            }
        }

        /**
         * Turns the arrow from 360 to 180 degrees over 300 ms; collapse plays the reverse.
         */
        @Override
        public void expand() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 360f, 180f);
            animator.setDuration(300);
            animator.start();
        }

        @Override
        public void collapse() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 180f, 360f);
            animator.setDuration(300);
            animator.start();
        }
    }
}
