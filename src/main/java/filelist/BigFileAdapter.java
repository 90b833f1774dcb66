/*
 * Holds the scanned files, builds the shown list from them under the current type filter, and
 * tracks checked rows in a set that never keeps filtered-out files. Filtering and each toggle
 * notify the inherited edit-mode listener, so the screen can update its selection state, and rows
 * show checkboxes only while the inherited edit mode is on. files must be set before a filter is
 * applied, because nothing is shown until displayFiles is built.
 */
package filelist;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.ui.click.ButtonClickHandler;
import app.util.StringUtils;
import app.util3.MimeTypes;

import clean.lib.elvifen.model.FileInfo;

import fileexplorer.filemanager.ds.R;

import recycler.CheckableAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The big-file list: all files found ({@link #files}), those shown under the type filter
 * ({@link #displayFiles}) and the ones checked for deletion ({@link #selectedFiles}). A tap on a
 * row checks or unchecks it.
 */
public final class BigFileAdapter extends CheckableAdapter<BigFileAdapter.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_ARCHIVE = 5;
    public static final int TYPE_APK = 6;
    public static final int TYPE_OTHER = 7;

    public final Activity activity;
    /**
     * Set from outside; applyFilter leaves the shown list untouched while this is null.
     */
    public List<FileInfo> files;
    /**
     * Rebuilt as a new list by each applyFilter, and all row positions index into it.
     */
    public ArrayList<FileInfo> displayFiles;
    public final HashSet<FileInfo> selectedFiles = new HashSet<>();
    /** The type filter in force, one of the TYPE_ values. */
    public int filter = TYPE_ALL;
    public ClickListener clickListener;

    public BigFileAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows only the files of the type and drops checked files that are no longer shown. */
    public void setFilterType(int type) {
        this.filter = type;
        // Applied before notifying so rows rebind against the new list.
        applyFilter(type);
        notifyDataSetChanged();
        if (editModeListener != null) {
            editModeListener.onSelectModified();
        }
    }

    public void applyFilter(int type) {
        if (files == null) {
            return;
        }
        displayFiles = new ArrayList<>();
        for (FileInfo file : files) {
            if (type == TYPE_ALL || typeOf(file) == type) {
                displayFiles.add(file);
            }
        }
        // Checked files that are now hidden are dropped, so the selection only holds shown files:
        // under the image filter, a checked video is unchecked.
        selectedFiles.retainAll(displayFiles);
    }

    public static int typeOf(FileInfo file) {
        String mimeType = file.mimeType;
        // Checks run in order and the first match wins, so a type matched by several checks takes
        // the earliest; the APK check comes before the archive list.
        if (MimeTypes.isImage(mimeType)) {
            return TYPE_IMAGE;
        }
        if (MimeTypes.isVideo(mimeType)) {
            return TYPE_VIDEO;
        }
        if (MimeTypes.isAudio(mimeType)) {
            return TYPE_AUDIO;
        }
        if (MimeTypes.APK.equals(mimeType)) {
            return TYPE_APK;
        }
        if (MimeTypes.matchesAny(mimeType, MimeTypes.ARCHIVE_TYPES)) {
            return TYPE_ARCHIVE;
        }
        if (MimeTypes.matchesAny(mimeType, MimeTypes.DOCUMENT_TYPES)) {
            return TYPE_DOCUMENT;
        }
        // MIME types that none of the checks match land in TYPE_OTHER.
        return TYPE_OTHER;
    }

    public void toggleSelection(int position) {
        // position indexes the shown list, not files.
        FileInfo file = displayFiles.get(position);
        // remove returns false when the file was not checked, so the same call both checks and
        // unchecks.
        if (!selectedFiles.remove(file)) {
            selectedFiles.add(file);
        }
        // Only this row is rebound to update its checkbox.
        notifyItemChanged(position);
        if (editModeListener != null) {
            editModeListener.onSelectModified();
        }
    }

    @Override
    public boolean isEmpty() {
        // Lets the list show its empty view when nothing passes the filter or no filter has been
        // applied yet.
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return displayFiles == null ? 0 : displayFiles.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_big_file, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileInfo file = displayFiles.get(position);
        holder.nameText.setText(file.name);
        holder.sizeText.setText(StringUtils.formatSize(1, file.size));
        holder.timeText.setText(DateUtils.getRelativeTimeSpanString(file.lastModified));
        // Checkboxes show only in edit mode, and their state comes from the set rather than the
        // view, so recycled rows show the right mark.
        holder.checkBox.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedFiles.contains(file));
    }

    /** What the screen hears about rows besides selection. */
    public interface ClickListener {
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final BigFileAdapter adapter;
        public final TextView nameText;
        public final TextView sizeText;
        public final TextView timeText;
        public final CheckBox checkBox;

        public ViewHolder(BigFileAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            nameText = view.findViewById(R.id.tv_name);
            sizeText = view.findViewById(R.id.tv_size);
            timeText = view.findViewById(R.id.tv_time);
            checkBox = view.findViewById(R.id.cb_select);
            view.setOnClickListener(new ButtonClickHandler(this, 12));
        }
    }
}
