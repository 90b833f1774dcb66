/*
 * Shows recycled files as an expandable list, with one group row per days-left count and one grid
 * cell per file. Both holder types read the shared selectedFiles set when they bind. The group
 * checkbox, onPermissionChanged and getSelectedFilesAndClear change that set, ask for a redraw and
 * then tell the SelectionListener. A tap on a child cell outside its checkbox opens the file
 * through the listener's host activity, and the file's type picks the viewer. Each row id is a
 * hash of the row's group and child position.
 */
package app.recyclebin.ui;

import app.main.RecycleBinFiles;
import app.scan.model.RecycledFileGroup;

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
import clean.lib.whatsappcleaner.model.RecycledFile;
import clean.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import clean.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;
import expandable.ExpandableSelectionGroup;

import fileexplorer.filemanager.ds.R;

import fileopener.FileOpener;
import util.ViewInflater;
import adapter.ExpandableListAdapterBase;
import viewholder.ChildViewHolderBase2;
import viewholder.GroupViewHolderBase;

import java.util.HashSet;
import java.util.List;

import permission.callback.PermissionCallback;

public final class RecycledFileAdapter extends ExpandableListAdapterBase implements PermissionCallback<RecycledFile> {
    /**
     * Holds the selection that every bind reads, so code that changes it must also call a notify
     * method or rows keep showing the old checkbox state.
     */
    public final HashSet<RecycledFile> selectedFiles = new HashSet<>();
    /**
     * Can be null, so each caller checks it first; when it is set it is told of every selection
     * change and supplies the activity used to open files.
     */
    public SelectionListener selectionListener;

    public RecycledFileAdapter(List<RecycledFileGroup> groups) {
        super(groups);
        setHasStableIds(true);
        // Registers this adapter as the base adapter's permissionCallback, so child checkbox
        // changes reach onPermissionChanged below.
        permissionCallback = this;
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolderBase groupViewHolder, int groupPos, ExpandableGroup group) {
        RecycledFileAdapter.GroupViewHolder viewHolder = (RecycledFileAdapter.GroupViewHolder) groupViewHolder;
        // Only the first group row hides its spacer; each later group gets a gap above it.
        if (groupPos == 0) {
            viewHolder.gapView.setVisibility(View.GONE);
        } else {
            viewHolder.gapView.setVisibility(View.VISIBLE);
        }

        // The values 360 and 180 equal the end values of collapse() and expand(), so a rebound row
        // shows the same arrow that the last animation left.
        boolean isCollapsed = !isGroupExpanded(group);
        if (isCollapsed) {
            viewHolder.arrowView.setRotation(360);
        } else {
            viewHolder.arrowView.setRotation(180);
        }

        Context context = viewHolder.itemView.getContext();
        RecycledFileGroup recycledFileGroup = (RecycledFileGroup) group;
        // The group's count is shown as days left; for example, 3 is drawn in red and 4 in the
        // normal title color.
        int leftDays = recycledFileGroup.count;
        if (leftDays <= 3) {
            viewHolder.leftDaysText.setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
        } else {
            viewHolder.leftDaysText.setTextColor(ContextCompat.getColor(context, R.color.text_title));
        }
        viewHolder.leftDaysText.setText(context.getString(R.string.left_day, leftDays));

        // An empty group keeps isAllChecked true and isAnyChecked false, so its box shows as
        // checked. The loop stops once both answers are known: with the first file selected and
        // the second not, it breaks after the second file and the box shows state 3.
        boolean isAllChecked = true;
        boolean isAnyChecked = false;
        for (Object item : group.items) {
            RecycledFile recycledFile = (RecycledFile) item;
            if (selectedFiles.contains(recycledFile)) {
                isAnyChecked = true;
            } else {
                isAllChecked = false;
            }

            if (!isAllChecked && isAnyChecked) {
                break;
            }
        }

        // Check states: 1 = checked, 2 = unchecked, 3 = partially checked
        MireRiaPartialCheckBox pcb = viewHolder.selectCheckBox;
        if (isAllChecked) {
            pcb.setCheckState(1);
        } else if (isAnyChecked) {
            pcb.setCheckState(3);
        } else {
            pcb.setCheckState(2);
        }
    }

    @Override
    public GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        return new RecycledFileAdapter.GroupViewHolder(ViewInflater.inflate(parent, R.layout.list_item_recycled_photo_group, parent, false));
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolderBase2 childViewHolder, ExpandableSelectionGroup group, int childPos) {
        RecycledFileAdapter.ChildViewHolder viewHolder = (RecycledFileAdapter.ChildViewHolder) childViewHolder;

        RecycledFile recycledFile = (RecycledFile) group.items.get(childPos);
        Context context = viewHolder.itemView.getContext();
        int type = recycledFile.type;
        ImageView iconView = viewHolder.photoView;
        // Types 1 and 2 load the recycled file itself as a thumbnail, while types 3 to 5 show a
        // fixed icon; the click handler opens type 1 as video, 4 as audio and 5 as a document.
        switch (type) {
            case 1:
            case 2:
                Glide.with(viewHolder.itemView.getContext()).load(RecycleBinFiles.getRecycledFile(context, recycledFile.uuid).getAbsolutePath()).into(iconView);
                break;
            case 3:
                Glide.with(viewHolder.itemView.getContext()).load(R.drawable.ic_vector_icon_voice).into(iconView);
                break;
            case 4:
                Glide.with(viewHolder.itemView.getContext()).load(R.drawable.ic_vector_doc_audio).into(iconView);
                break;
            case 5:
                Glide.with(viewHolder.itemView.getContext()).load(R.drawable.ic_vector_doc_default).into(iconView);
                break;
        }

        // The play overlay appears only on type 1 cells, which the click handler opens as video.
        if (recycledFile.type == 1) {
            viewHolder.playIconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playIconView.setVisibility(View.GONE);
        }

        boolean isChecked = selectedFiles.contains(recycledFile);
        viewHolder.checkBox.setChecked(isChecked);
    }

    @Override
    public ChildViewHolderBase2 onCreateChildViewHolder(ViewGroup parent) {
        return new RecycledFileAdapter.ChildViewHolder(ViewInflater.inflate(parent, R.layout.grid_item_recycled_file_child, parent, false));
    }

    @Override
    public long getItemId(int position) {
        ExpandableListPosition ekp = expandableList.getUnflattenedPosition(position);
        String key;
        // Type 2 marks a group row
        if (ekp.type == 2) {
            key = "group://" + ekp.groupPos;
        } else {
            key = "child://" + ekp.groupPos + "/" + ekp.childPos;
        }
        return key.hashCode();
    }

    /**
     * Hands out the selected files and clears the selection, so an action runs on them once.
     */
    public HashSet<RecycledFile> getSelectedFilesAndClear() {
        HashSet<RecycledFile> files = new HashSet<>(selectedFiles);
        selectedFiles.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectedFilesChanged();
        }
        return files;
    }

    /**
     * Toggles the expansion of every group, working from the last group back to the first; it does
     * nothing when there are no groups.
     */
    public void refreshSelectedGroups() {
        List<? extends ExpandableGroup> groups = getGroups();
        if (groups == null) return;

        for (int i = groups.size() - 1; i >= 0; --i) {
            toggleGroup(groups.get(i));
        }
    }

    @Override
    public void onPermissionChanged(boolean needRequest, ExpandableSelectionGroup group, int childPos) {
        RecycledFile recycledFile = (RecycledFile) group.items.get(childPos);

        // If needRequest is false the file joins the selection, and if it is true the file leaves
        // it; adding a file twice leaves a single entry because the set ignores duplicates.
        if (!needRequest) {
            selectedFiles.add(recycledFile);
        } else {
            selectedFiles.remove(recycledFile);
        }

        // Redraws the group row so its tri-state box reflects the child change; the child's own
        // checkbox has already changed on screen.
        notifyItemChanged(expandableList.getFlattenedGroupIndex(group));
        if (selectionListener != null) {
            selectionListener.onSelectedFilesChanged();
        }
    }

    public final class ChildViewHolder extends ChildViewHolderBase2 {
        public final ImageView photoView;
        public final ImageView playIconView;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.iv_recycled_photo);
            playIconView = itemView.findViewById(R.id.iv_play);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The checkbox and the whole cell share this listener; onClick tells them apart by the
            // view that was clicked.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (checkBox == v) {
                super.onClick(v);
            } else if (selectionListener != null && getBindingAdapterPosition() >= 0) {
                ExpandableListPosition position = expandableList.getUnflattenedPosition(getBindingAdapterPosition());
                if (selectionListener != null) {
                    RecycledFile rf = (RecycledFile) expandableList.getExpandableGroup(position).items.get(position.childPos);
                    int type = rf.type;
                    FileRecycleBinActivity activity = selectionListener.getHostActivity();
                    // Type 2 opens the in-app preview, which receives only the uuid; types 1, 5
                    // and 4 open the stored file path in an external viewer, and type 3 does
                    // nothing.
                    if (type == 2) {
                        Intent intent = new Intent(activity, RecycledFilePreviewActivity.class);
                        intent.putExtra("recycled_photo_uuid", rf.uuid);
                        safeStartActivity(activity, intent);
                    } else if (type == 1) {
                        FileOpener.openVideo(activity, RecycleBinFiles.getRecycledFile(activity, rf.uuid).getAbsolutePath());
                    } else if (type == 5) {
                        FileOpener.openDocument(activity, RecycleBinFiles.getRecycledFile(activity, rf.uuid).getAbsolutePath());
                    } else if (type == 4) {
                        FileOpener.openAudio(activity, RecycleBinFiles.getRecycledFile(activity, rf.uuid).getAbsolutePath());
                    }
                }
            }
        }

        @Override
        public Checkable getCheckable() {
            return checkBox;
        }

        public static void safeStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent returns without starting anything.
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    public static void setGroupChecked(RecycledFileAdapter adapter, int groupPos, boolean isChecked) {
        // groupPos is an adapter position; only a position that unflattens to a group row (type 2)
        // changes the selection, and any other position is ignored.
        ExpandableListPosition position = adapter.expandableList.getUnflattenedPosition(groupPos);
        if (position.type == 2) {
            List<RecycledFile> files = adapter.expandableList.getExpandableGroup(position).items;
            if (isChecked) {
                adapter.selectedFiles.addAll(files);
            } else {
                adapter.selectedFiles.removeAll(files);
            }
            adapter.notifyItemRangeChanged(groupPos + 1, files.size() + (groupPos + 1));
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectedFilesChanged();
            }
        }
    }

    public final class GroupViewHolder extends GroupViewHolderBase {
        public final TextView leftDaysText;
        public final MireRiaPartialCheckBox selectCheckBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            leftDaysText = itemView.findViewById(R.id.tv_left_days);
            selectCheckBox = itemView.findViewById(R.id.pcb_select);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);
            selectCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == selectCheckBox) {
                int checkState = selectCheckBox.getCheckState();
                // A checked box (state 1) clears the whole group. An unchecked box (2) or a partly
                // checked box (3) selects every file, so tapping a partly selected group selects
                // all of it.
                if (checkState != 3 && checkState != 2) {
                    selectCheckBox.setCheckState(2);
                    setGroupChecked(RecycledFileAdapter.this, getBindingAdapterPosition(), false);
                } else {
                    selectCheckBox.setCheckState(1);
                    setGroupChecked(RecycledFileAdapter.this, getBindingAdapterPosition(), true);
                }
            } else {
                super.onClick(v);
            }
        }

        @Override
        public void expand() {
            // Expanding turns the arrow from 360 to 180 degrees over 300 ms, and collapse()
            // reverses this.
            ObjectAnimator animation = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 360, 180);
            animation.setDuration(300);
            animation.start();
        }

        @Override
        public void collapse() {
            ObjectAnimator animation = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 180, 360);
            animation.setDuration(300);
            animation.start();
        }
    }

    /**
     * The host implements this interface. After each selection change the adapter calls
     * onSelectedFilesChanged, and getHostActivity supplies the context for launching viewers.
     */
    public interface SelectionListener {
        void onSelectedFilesChanged();
        FileRecycleBinActivity getHostActivity();
    }
}
