/*
 * Flattens the group list into one RecyclerView sequence in which every group gives a header row
 * followed by its photo rows. GroupAdapter.ItemLookup turns an adapter position into a group index
 * and a child index, and the child index is negative for a header. The selection lives in each
 * PhotoGroup's photoSet: toggle and initSelection change it, then refreshSelection recounts
 * selectedCount and selectedSize and passes them to the activity's clean button. The button only
 * updates once activity is set, though the counts are kept either way.
 */
package photoadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapters.GroupAdapter;

import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;

import app.util.StringUtils;

import clean.lib.common.ui.view.ImageCheckBox;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

import fileexplorer.filemanager.ds.R;

/**
 * Groups of similar photos, each group's row followed by its photos. A group's photoSet holds its
 * selected photos; the counters and the screen's clean button follow the selection.
 */
public final class SimilarPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_PHOTO = 2;

    /**
     * A raw list of PhotoGroup objects. Every read casts each element to PhotoGroup, so an element
     * of any other type throws a ClassCastException.
     */
    public List groups = new ArrayList();
    /**
     * While this is true, getItemCount reports 0 and every row is hidden without clearing groups.
     */
    public boolean scanning;
    /**
     * Only refreshSelection writes these totals, and notifySelectionChanged reads them.
     */
    public int selectedCount;
    public long selectedSize;
    public AlvaVelMainActivity activity;
    public Callback callback;

    /** Whoever follows the selection of this adapter. */
    public interface Callback {
    }

    /**
     * Null becomes an empty list so the loops elsewhere never meet null. This only swaps the list:
     * it notifies no observer and does not recount the selection.
     */
    public final void setGroups(List groups) {
        this.groups = groups == null ? new ArrayList() : groups;
    }

    /**
     * Takes a group index, not an adapter position, so pass groupIndex from the lookup.
     */
    public final Object getItem(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    /** Selects every photo except the clearest one of each group, which is kept. */
    public final void initSelection() {
        // Each group's set is cleared first, which discards earlier taps. For example, a group of
        // 4 photos whose best photo is one of them ends with 3 selected.
        for (Object item : this.groups) {
            PhotoGroup group = (PhotoGroup) item;
            PhotoItem best = group.getBestPhoto();
            group.photoSet.clear();
            for (PhotoItem photo : group.photos) {
                // Compares by identity, so only the exact object getBestPhoto returned is left
                // out.
                if (photo != best) {
                    group.photoSet.add(photo);
                }
            }
        }
        // Recounts and updates the button once after all groups, not once per group.
        refreshSelection();
    }

    public final void selectAll() {
        initSelection();
    }

    /** Counts the selected photos again and shows the result. */
    public final void refreshSelection() {
        // Sums over every group. For example, selected photos of 2 MB and 3 MB in one group and 1
        // MB in another give count 3 and size 6 MB.
        int count = 0;
        long size = 0;
        for (Object item : this.groups) {
            for (PhotoItem photo : ((PhotoGroup) item).photoSet) {
                count++;
                size += photo.size;
            }
        }
        this.selectedCount = count;
        this.selectedSize = size;
        notifySelectionChanged();
    }

    /** The clean button names the size and count of the selection and is off while it is empty. */
    public final void notifySelectionChanged() {
        AlvaVelMainActivity activity = this.activity;
        // Returns quietly until the activity and its button exist. The counts stay stored, so a
        // later call can still show them.
        if (activity == null || activity.cleanButton == null) {
            return;
        }
        // An empty selection shows the plain clean label. Otherwise the label carries the size
        // formatted by StringUtils.formatSize and the count.
        if (this.selectedCount == 0) {
            activity.cleanButton.setText(R.string.clean);
        } else {
            activity.cleanButton.setText(activity.getString(R.string.btn_clean_size_and_count,
                    StringUtils.formatSize(1, this.selectedSize), this.selectedCount));
        }
        // The button is disabled at zero, so cleaning cannot start on an empty selection.
        activity.cleanButton.setEnabled(this.selectedCount > 0);
    }

    /**
     * Builds a new set on each call, so changing it does not change the selection. A photo object
     * found in two groups appears once.
     */
    public final Set<PhotoItem> getSelectedPhotos() {
        Set<PhotoItem> selected = new HashSet<>();
        for (Object item : this.groups) {
            selected.addAll(((PhotoGroup) item).photoSet);
        }
        return selected;
    }

    @Override
    public final long getItemId(int position) {
        // Header ids come from the group name and photo ids from the file path, so an id follows
        // its item rather than its position. The prefixes keep a group name apart from a path with
        // the same text.
        GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position, this.groups);
        PhotoGroup group = (PhotoGroup) getItem(itemPosition.groupIndex);
        String key = itemPosition.childIndex < 0 ? "group://" + group.name
                : "child://" + group.photos.get(itemPosition.childIndex).file.getAbsolutePath();
        return key.hashCode();
    }

    @Override
    public final int getItemCount() {
        if (this.scanning) {
            return 0;
        }
        int count = 0;
        for (Object item : this.groups) {
            // Each group adds its header row plus PhotoGroup.getItemCount() rows. For example,
            // groups giving 3 and 2 yield 1+3 + 1+2 = 7.
            count += 1 + ((PhotoGroup) item).getItemCount();
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        // A negative childIndex marks a group header row.
        return GroupAdapter.ItemLookup.lookup(position, this.groups).childIndex < 0 ? TYPE_GROUP : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.list_item_similar_photo_group, parent, false));
        }
        return new PhotoViewHolder(inflater.inflate(R.layout.grid_item_similar_photo, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position, this.groups);
        PhotoGroup group = (PhotoGroup) getItem(itemPosition.groupIndex);
        if (itemPosition.childIndex < 0) {
            // The header shows how many photos the group has (photos.size()), not how many are
            // selected.
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.titleView.setText(groupHolder.itemView.getContext().getString(R.string.photos_in_group,
                    group.photos.size()));
            return;
        }
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        PhotoItem photo = group.photos.get(itemPosition.childIndex);
        // Glide loads the file into the view and replaces whatever an earlier bind of this reused
        // holder requested.
        Glide.with(photoHolder.photoView.getContext()).load(photo.file).into(photoHolder.photoView);
        // The best badge shows only on the object getBestPhoto returns, which is the one
        // initSelection leaves unselected.
        photoHolder.bestView.setVisibility(photo == group.getBestPhoto() ? View.VISIBLE : View.GONE);
        // The check box mirrors photoSet membership, so rebinding after a toggle shows the new
        // state.
        photoHolder.checkBox.setChecked(group.photoSet.contains(photo));
    }

    /** Tapping a photo selects it, or takes it out of the selection. */
    final void toggle(int position) {
        // RecyclerView.NO_POSITION (-1) arrives when the holder is not bound to a position, for
        // example during a layout change, and such taps are dropped.
        if (position < 0) {
            return;
        }
        GroupAdapter.Position itemPosition = GroupAdapter.ItemLookup.lookup(position, this.groups);
        // Header rows have no photo to toggle.
        if (itemPosition.childIndex < 0) {
            return;
        }
        PhotoGroup group = (PhotoGroup) getItem(itemPosition.groupIndex);
        PhotoItem photo = group.photos.get(itemPosition.childIndex);
        // remove returns false when the photo was not selected, so one call both tests and
        // deselects, and a miss falls through to add.
        if (!group.photoSet.remove(photo)) {
            group.photoSet.add(photo);
        }
        // Rebinds only this row for its check box, then recounts for the button.
        notifyItemChanged(position);
        refreshSelection();
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;
        public final View bestView;
        public final ImageCheckBox checkBox;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.iv_photo);
            this.bestView = itemView.findViewById(R.id.tv_best);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            // The position is read at click time, because a position fixed when the holder was
            // created would be stale after reuse or inserts.
            itemView.setOnClickListener(view -> toggle(getBindingAdapterPosition()));
        }
    }
}
