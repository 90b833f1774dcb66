/*
 * Drives a sectioned screenshot list: an optional header showing a total size, then groups that
 * each wrap a ScreenshotAdapter holding screenshots and a selectedPaths set. Binding reads each
 * group's adapter to set titles, thumbnails, check marks and a three-state group checkbox.
 * collectSelected merges all selections and sorts them, and updateButtons turns that list into the
 * select-all state and a clean button labelled with the selected size and count.
 */
package screenshot.recyclebin;

import util.ViewInflater;

import app.widgets.FileSizeFormatter;

import app.util.DensityUtils;
import app.util.StringUtils;

import app.ads.CommonUtils;

import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener3;

import handlers.DispatchClickListener;

import app.renlalin.SortComparator;

import app.screenshot.ScreenshotAdapter;

import adapters.GroupAdapter;
import sectioned.SectionedAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import clean.lib.common.ui.view.ImageCheckBox;
import clean.lib.screenshotclean.model.Screenshot;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity.SelectionCallbackImpl;

import com.bumptech.glide.Glide;
import clean.lib.mireria.ui.view.MireRiaPartialCheckBox;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ScreenshotSectionAdapter extends SectionedAdapter {
    public final ArrayList<Screenshot> sections = new ArrayList<>();
    /**
     * Null until assigned; while null, updateButtons does nothing.
     */
    public SelectionCallback owner;

    {
        // The instance initializer enables stable ids whichever constructor runs, so getItemId
        // must keep one id per row.
        this.setHasStableIds(true);
    }

    public final ArrayList collectSelected() {
        ArrayList selected = new ArrayList();

        int groupCount = groups.size();
        for (int i = 0; i < groupCount; i++) {
            // Every group must be a ScreenshotAdapter or the cast fails; duplicates across groups
            // are kept.
            ScreenshotAdapter group = (ScreenshotAdapter) this.getGroup(i);
            selected.addAll(group.selectedPaths);
        }

        // The final order comes entirely from SortComparator constructed with 1.
        selected.sort(new SortComparator(1));
        return selected;
    }

    @Override
    public final long getItemId(int position) {
        long itemId;

        // Every row of view type 3 shares this one fixed id; all other rows are resolved to a
        // group or a child.
        if (this.getItemViewType(position) == 3) {
            itemId = -2137403731L;
        } else {
            // Removes the header row from the count when present; e.g. position 5 with a header
            // becomes item 4 among the groups.
            int itemPos = position - (this.hasHeader() ? 1 : 0);
            GroupAdapter.Position groupItemPos = GroupAdapter.ItemLookup.lookup(itemPos, groups);
            ScreenshotAdapter groupAdapter = (ScreenshotAdapter) this.getGroup(groupItemPos.groupIndex);
            int childIndex = groupItemPos.childIndex;
            // A negative child index marks the group's own row, keyed by group name; children are
            // keyed by screenshot id.
            String id = childIndex < 0 ?
                    "group://"+ groupAdapter.name : "child://"+ groupAdapter.getScreenshot(childIndex).id;
            itemId = id.hashCode();
        }

        return itemId;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View item = ViewInflater.inflate(parent, R.layout.view_screenshot_items_header, parent, false);
        return new HeaderViewHolder(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View item = ViewInflater.inflate(parent, R.layout.list_item_screenshot_group, parent, false);
        return new GroupViewHolder(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View item = ViewInflater.inflate(parent, R.layout.grid_item_screenshot_image, parent, false);
        return new ChildViewHolder(item);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object payload) {
        HeaderViewHolder headerHolder = (HeaderViewHolder)  holder;
        // The payload must be a Long total size; any other type fails the cast.
        Long totalSize = (Long) payload;

        Pair formatedSize = CommonUtils.formatFileSize(totalSize);
        // The pair's first element fills the size view and the second fills the unit view.
        headerHolder.sizeView.setText((CharSequence) formatedSize.first);
        headerHolder.unitView.setText((CharSequence) formatedSize.second);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPos) {
        GroupViewHolder grpHolder = (GroupViewHolder) holder;
        ScreenshotAdapter grpAdapter = (ScreenshotAdapter) this.getGroup(groupPos);

        grpHolder.titleView.setText(grpAdapter.name);

        HashSet selectedPaths = grpAdapter.selectedPaths;
        // Uses >= rather than ==, so an empty group counts as all selected and gets state 1.
        boolean allSelected = selectedPaths.size() >= grpAdapter.screenshots.size();
        // Check states: 1 all selected, 3 partly selected, 2 none selected
        if (allSelected) {
            grpHolder.selectBox.setCheckState(1);
        } else if (!selectedPaths.isEmpty()) {
            grpHolder.selectBox.setCheckState(3);
        } else {
            grpHolder.selectBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos) {
        ChildViewHolder childHolder = (ChildViewHolder) holder;
        ScreenshotAdapter grpAdapter = (ScreenshotAdapter) this.getGroup(groupPos);
        Screenshot screenshot = grpAdapter.getScreenshot(childPos);

        Glide.with(childHolder.thumbView.getContext())
                .load(screenshot.path)
                .into(childHolder.thumbView);

        HashSet selectedPaths = grpAdapter.selectedPaths;
        // selectedPaths holds Screenshot objects, so the check mark depends on matching by
        // Screenshot's equals and hashCode.
        boolean checked = selectedPaths.contains(screenshot);
        childHolder.checkBox.setChecked(checked);
    }

    public final void updateButtons() {
        SelectionCallback callback = this.owner;
        if (callback != null) {
            ArrayList selectedItems = this.collectSelected();
            SelectionCallbackImpl callbackImpl = (SelectionCallbackImpl) callback;
            int selectedCount = selectedItems.size();
            ScreenshotMainActivity activity = callbackImpl.activity;
            // Checked only when something is selected and the count equals the activity adapter's
            // sections size; e.g. 4 of 4 checks it, 0 of 0 does not.
            activity.selectAllCheckBox.setChecked(selectedCount > 0 && selectedCount == activity.adapter.sections.size());
            long selectedTotalSize = 0L;

            Screenshot screenshot;
            // Each size is added in the update clause after the body has assigned screenshot, so
            // every selected item is summed once; e.g. sizes 100 and 250 give 350.
            for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); selectedTotalSize += screenshot.size) {
                screenshot = (Screenshot) iterator.next();
            }

            ScreenshotMainActivity mainAcv = callbackImpl.activity;
            // An empty selection shows the plain clean label; otherwise the label carries the
            // formatted total and the count.
            if (selectedItems.isEmpty()) {
                mainAcv.cleanButton.setText(R.string.clean);
            } else {
                String selectSize = StringUtils.formatSize(1, selectedTotalSize);
                mainAcv.cleanButton.setText(mainAcv.getString(R.string.btn_clean_size_and_count, selectSize, selectedCount));
            }

            // Follows the same emptiness rule as the label: enabled only when at least one
            // screenshot is selected.
            mainAcv.cleanButton.setEnabled(!selectedItems.isEmpty());
        }
    }


    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final ImageCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.iv_screenshot);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            // Item taps and checkbox taps go to separate listener types, each given this holder
            // and its own numeric code.
            this.itemView.setOnClickListener(new ActionClickListener2(this, 18));
            this.checkBox.setOnClickListener(new ActionClickListener3(this, 24));
            FileSizeFormatter.expandTouchArea(DensityUtils.dpToPx(10), this.checkBox);
        }

        public static final int screenshotType = 0;
    }


    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final MireRiaPartialCheckBox selectBox;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.selectBox = itemView.findViewById(R.id.pcb_select);
            this.selectBox.setOnClickListener(new DispatchClickListener(this, 24));
            FileSizeFormatter.expandTouchArea(DensityUtils.dpToPx(10), this.selectBox);
        }

        public static final int groupType = 0;
    }


    /**
     * Static, so it keeps no reference to the enclosing adapter, unlike the two inner holder
     * classes.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView sizeView;
        public final TextView unitView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.sizeView = itemView.findViewById(R.id.tv_size);
            this.unitView = itemView.findViewById(R.id.tv_size_unit);
        }
    }


    /**
     * Declares no methods; updateButtons casts owner to SelectionCallbackImpl to reach the main
     * activity, so any other implementation fails there.
     */
    public interface SelectionCallback {}

}
