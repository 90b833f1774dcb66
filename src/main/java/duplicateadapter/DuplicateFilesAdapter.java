/*
 * Flattens the duplicate groups into rows: each group takes one header row and then one row per
 * file, so a group of n files spans n + 1 positions. getItem and groupAt map a position back to
 * its file and group by walking the groups and subtracting their row counts. Each group's selected
 * set holds its checked files, and updateSelectionInfo recounts every group and sets the
 * activity's delete button. setData does not notify the adapter itself.
 */
package duplicateadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.elvifen.group.FileGroup;
import app.util.StringUtils;

import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.elvifen.model.FileInfo;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The duplicate groups as one list: a header row per group (the size each copy has and how many
 * copies there are) followed by a row per copy with its check box. Checking a copy marks it for
 * deletion; the totals of the checked copies go to the screen's delete button.
 */
public final class DuplicateFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ThinkRecyclerView.EmptyChecker {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_FILE = 1;

    public DuplicateFilesMainActivity activity;
    public Listener listener;
    /**
     * setData copies the caller's list, though not the groups in it, so later changes to that list
     * do not show here.
     */
    public final List<FileGroup> groups = new ArrayList<>();
    /**
     * These are the last totals from updateSelectionInfo; they are stale after any selection
     * change until it runs again.
     */
    public int selectedCount;
    public long selectedSize;

    public void setData(List groups) {
        this.groups.clear();
        // A null list leaves the adapter empty.
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public FileGroup getGroup(int index) {
        return groups.get(index);
    }

    /** The copy shown at this row, or null for a group header. */
    public FileInfo getItem(int position) {
        // Example: groups of 3 and 2 files give rows 0 header, 1 to 3 files, 4 header, 5 and 6
        // files. For position 5, the first group takes 1 + 3 rows and leaves 1, which becomes 0
        // after the second header, so the second group's first file is returned. Positions past
        // the end give null, as a header does.
        for (FileGroup group : groups) {
            if (position == 0) {
                return null;
            }
            position--;
            if (position < group.getItemCount()) {
                return group.files.get(position);
            }
            position -= group.getItemCount();
        }
        return null;
    }

    public FileGroup groupAt(int position) {
        for (FileGroup group : groups) {
            // After the earlier groups are subtracted, a group owns positions 0 to its file count:
            // its header at 0 and its files at 1 to n. With groups of 3 and 2, position 4 passes
            // the first group (4 > 3), drops to 0 and lands on the second group's header.
            if (position <= group.getItemCount()) {
                return group;
            }
            position -= group.getItemCount() + 1;
        }
        return null;
    }

    /** Recounts the checked copies and shows their size on the screen's delete button. */
    public void updateSelectionInfo() {
        int count = 0;
        long size = 0;
        for (FileGroup group : groups) {
            for (FileInfo file : group.selected) {
                count++;
                size += file.size;
            }
        }
        selectedCount = count;
        selectedSize = size;
        if (activity != null && activity.deleteButton != null) {
            // The button depends on the total size, not the count: checked files that add up to 0
            // bytes leave it disabled with the plain label.
            if (size <= 0) {
                activity.deleteButton.setEnabled(false);
                activity.deleteButton.setText(activity.getString(R.string.delete));
            } else {
                activity.deleteButton.setEnabled(true);
                activity.deleteButton.setText(activity.getString(R.string.text_btn_delete_size, StringUtils.formatSize(1, size)));
            }
        }
    }

    /** Checks every copy but the most recently modified one of each group. */
    public void keepNewest() {
        keepOne(true);
    }

    /** Checks every copy but the least recently modified one of each group. */
    public void keepOldest() {
        keepOne(false);
    }

    public void deselectAll() {
        for (FileGroup group : groups) {
            group.selected.clear();
        }
        updateSelectionInfo();
    }

    public void keepOne(boolean newest) {
        for (FileGroup group : groups) {
            group.selected.clear();
            FileInfo kept = null;
            for (FileInfo file : group.files) {
                // The strict comparison keeps the first file in list order when lastModified ties;
                // a group with no files checks nothing.
                if (kept == null || (newest ? file.lastModified > kept.lastModified : file.lastModified < kept.lastModified)) {
                    kept = file;
                }
            }
            for (FileInfo file : group.files) {
                if (file != kept) {
                    group.selected.add(file);
                }
            }
        }
        updateSelectionInfo();
    }

    @Override
    public boolean isEmpty() {
        return groups.isEmpty();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (FileGroup group : groups) {
            count += group.getItemCount() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the positions where getItem finds no file.
        return getItem(position) == null ? TYPE_GROUP : TYPE_FILE;
    }

    @Override
    public long getItemId(int position) {
        FileInfo file = getItem(position);
        // Headers get negative ids (-1 - position), while files get their path hash widened to an
        // unsigned value from 0 to 4294967295, so a header and a file never share an id.
        return file == null ? -1 - position : file.path.hashCode() & 0xffffffffL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.list_item_duplicate_group, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.list_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The group is looked up for both row kinds: headers use its size and file count, and file
        // rows use its selected set.
        FileGroup group = groupAt(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.titleText.setText(StringUtils.formatSize(1, group.size));
            groupHolder.countText.setText(String.valueOf(group.getItemCount()));
            return;
        }
        FileViewHolder fileHolder = (FileViewHolder) holder;
        FileInfo file = getItem(position);
        fileHolder.nameText.setText(file.name);
        fileHolder.pathText.setText(file.path);
        fileHolder.checkBox.setChecked(group.selected.contains(file));
    }

    public interface Listener {
        void onItemClicked(int position);
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView countText;

        public GroupViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            countText = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * This class is not static, so its click handlers reach the adapter's listener, groupAt,
     * getItem and selection methods.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView pathText;
        public final CheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            pathText = view.findViewById(R.id.tv_path);
            checkBox = view.findViewById(R.id.cb_select);
            view.setOnClickListener(v -> {
                // getBindingAdapterPosition is negative (NO_POSITION) while the row has no
                // position, for example during removal; such clicks are ignored.
                int position = getBindingAdapterPosition();
                if (position >= 0 && listener != null) {
                    listener.onItemClicked(position);
                }
            });
            checkBox.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }
                FileGroup group = groupAt(position);
                FileInfo file = getItem(position);
                // remove returns false when the file was not checked, so this toggles its
                // membership; the totals and this one row are then refreshed.
                if (!group.selected.remove(file)) {
                    group.selected.add(file);
                }
                updateSelectionInfo();
                notifyItemChanged(position);
            });
        }
    }
}
