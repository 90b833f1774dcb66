/*
 * Shows recycle-bin screenshots in an expandable grid of RecycleBinGroup sections, where each
 * group keeps its own items list and selectedIds. Binding reads those to draw each header's title,
 * arrow and three-state checkbox, and each child's thumbnail and check mark. collectSelected
 * merges every group's selection into one list ordered by deletion time, and updateButtons uses
 * that list to enable the activity's restore and delete buttons.
 */
package screenshot.recyclebin;

import util.ViewInflater;

import app.widgets.FileSizeFormatter;

import app.main.RecycleBinFiles;

import app.util.DensityUtils;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;

import app.ui.click.ButtonClickHandler;

import app.screenshot.RecycleBinGroup;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;

import adapter.BaseExpandableAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import clean.lib.common.ui.view.ImageCheckBox;
import clean.lib.screenshotclean.model.RecycleBinScreenshot;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity.SelectionListenerImpl;

import com.bumptech.glide.Glide;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public final class RecycleBinGridAdapter extends BaseExpandableAdapter {
    /**
     * Cleared by resetState along with each group's selectedIds.
     */
    public final ArrayList checkedItems = new ArrayList<>();
    /**
     * Null until assigned; while null, updateButtons does nothing.
     */
    public SelectionListener listener;

    public RecycleBinGridAdapter() {
        super(null);
        // With stable ids on, getItemId must return the same id for a row across data changes; it
        // builds them from group ids and uuids.
        this.setHasStableIds(true);
    }

    public final ArrayList collectSelected() {
        ArrayList selectedItems = new ArrayList<>();

        // Groups are merged as given; addAll keeps any duplicates rather than collapsing them.
        for (ExpandableGroup<RecycleBinScreenshot> group : this.getGroups()) {
            RecycleBinGroup binGroup = (RecycleBinGroup) group;
            selectedItems.addAll(binGroup.selectedIds);
        }

        // Orders by deletedTime ascending, then by id when times are equal; e.g. (time 5, id 9),
        // (3, 4), (3, 2) sort to (3, 2), (3, 4), (5, 9).
        selectedItems.sort(Comparator.comparingLong(new DeletedTimeExtractor()).thenComparingLong(new IdExtractor()));
        return selectedItems;
    }

    /**
     * Drops what was shown and selected for the previous list.
     */
    public final void resetState() {
        this.checkedItems.clear();
        for (ExpandableGroup group : this.getGroups()) {
            ((RecycleBinGroup) group).selectedIds.clear();
        }
    }

    public final void updateButtons() {
        SelectionListener selListener = this.listener;
        if (selListener != null) {
            ArrayList selectedItems = this.collectSelected();
            ScreenshotRecycleBinActivity activity = ((SelectionListenerImpl) selListener).activity;
            // Both buttons follow one rule: enabled exactly when at least one screenshot in any
            // group is selected.
            activity.restoreButton.setEnabled(!selectedItems.isEmpty());
            activity.deleteButton.setEnabled(!selectedItems.isEmpty());
        }
    }

    @Override
    public final viewholder.ChildViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        View item = ViewInflater.inflate(parent, R.layout.grid_item_screenshot_image, parent, false);
        return new ChildViewHolder(item);
    }

    @Override
    public final void onBindChildViewHolder(viewholder.ChildViewHolderBase holder, int groupPos, ExpandableGroup group, int childPos) {
        ChildViewHolder childHolder = (ChildViewHolder) holder;
        RecycleBinGroup binGroup = (RecycleBinGroup) group;
        RecycleBinScreenshot screenshot = binGroup.items.get(childPos);
        Context context = childHolder.thumbView.getContext();
        // The file is the screenshot's uuid resolved inside the recycle-bin directory; Glide loads
        // it into the holder's ImageView asynchronously.
        Glide.with(context)
                .load(new File(RecycleBinFiles.getRecycleBinDir(context), screenshot.uuid))
                .into(childHolder.thumbView);

        // The check mark mirrors membership in the group's selection, so it only changes when the
        // row is rebound.
        boolean checked = binGroup.selectedIds.contains(screenshot);
        childHolder.checkBox.setChecked(checked);
    }

    @Override
    public final long getItemId(int position) {
        // Maps the flat adapter position to a group and child; type 2 is handled as the group
        // header and any other type as a child row.
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPosition);
        int itemType = listPosition.type;

        RecycleBinGroup binGroup = (RecycleBinGroup) group;
        int itemId = 0;

        if (itemType == 2) {
            // Group header
            itemId = ("group://"+ binGroup.groupId).hashCode();
        } else {
            // Screenshot item
            int childPos = listPosition.childPos;
            RecycleBinScreenshot screenshot = binGroup.items.get(childPos);
            itemId = ("child://"+ screenshot.uuid).hashCode();
        }
        return itemId;
    }

    @Override
    public final viewholder.GroupViewHolderBase onCreateGroupViewHolder(ViewGroup parent) {
        View item = ViewInflater.inflate(parent, R.layout.list_item_recycle_bin_group, parent, false);
        return new GroupViewHolder(item);
    }

    @Override
    public final void onBindGroupViewHolder(viewholder.GroupViewHolderBase holder, int groupPos, ExpandableGroup group) {
        GroupViewHolder grpHolder = (GroupViewHolder)  holder;
        RecycleBinGroup binGroup = (RecycleBinGroup) group;

        // The spacer above the header is hidden only for the first group.
        grpHolder.gapView.setVisibility(groupPos == 0 ? View.GONE : View.VISIBLE);
        boolean expanded = this.isGroupExpanded(groupPos);
        // 180 marks an expanded group and 360 a collapsed one, the same end angles that expand and
        // collapse animate to, so binding and animation agree.
        grpHolder.arrowView.setRotation(expanded ? 180 : 360);

        Context grpContext = grpHolder.daysLabel.getContext();
        // Group ids above 3 use the title color and ids of 3 or below use the red color; e.g.
        // groupId 2 is shown in red and groupId 4 is not.
        int lblColorResId = (binGroup.groupId > 3) ? R.color.text_title : R.color.th_text_red;
        int lblColor = ContextCompat.getColor(grpContext, lblColorResId);
        grpHolder.daysLabel.setTextColor(lblColor);
        grpHolder.daysLabel.setText(group.title);

        int selectedSize = binGroup.selectedIds.size();
        // Uses >= rather than ==, so a group with no items counts as all selected and gets state
        // 1.
        boolean allSelected  = selectedSize >= binGroup.items.size();
        // Check states: 1 all selected, 3 partly selected, 2 none selected
        if (allSelected) {
            grpHolder.selectBox.setCheckState(1);
        } else if (!binGroup.selectedIds.isEmpty()) {
            grpHolder.selectBox.setCheckState(3);
        } else {
            grpHolder.selectBox.setCheckState(2);
        }
    }

    public final class ChildViewHolder extends viewholder.ChildViewHolderBase {
        public final ImageView thumbView;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_screenshot);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            // Taps on the whole item and on the checkbox go to separate listeners, each given this
            // holder and its own numeric code.
            this.itemView.setOnClickListener(new ActionClickListener(this, 23));
            this.checkBox.setOnClickListener(new ButtonClickHandler(this, 28));
            FileSizeFormatter.expandTouchArea(DensityUtils.dpToPx(10), this.checkBox);
        }

        public static final int screenshotType = 0;

    }


    public final class GroupViewHolder extends viewholder.GroupViewHolderBase {
        public final TextView daysLabel;
        public final MireRiaPartialCheckBox selectBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.daysLabel = itemView.findViewById(R.id.tv_left_days);
            this.selectBox = itemView.findViewById(R.id.pcb_select);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.gapView = itemView.findViewById(R.id.v_gap);
            this.selectBox.setOnClickListener(new ClickActionListener(this, 27));
            FileSizeFormatter.expandTouchArea(DensityUtils.dpToPx(10), this.selectBox);
        }

        public static final int groupType = 0;

        @Override
        public final void collapse() {
            // Ends at 360 rather than 0, the angle onBindGroupViewHolder sets for collapsed
            // groups.
            this.arrowView.animate().rotation(360).start();
        }


        @Override
        public final void expand() {
            // Ends at 180, the angle onBindGroupViewHolder sets for expanded groups.
            this.arrowView.animate().rotation(180).start();
        }

    }

    /**
     * Declares no methods; updateButtons casts the listener to SelectionListenerImpl to reach its
     * activity, so any other implementation fails there.
     */
    public interface SelectionListener {}

}
