/*
 * Pairs a size value with a FileInfo list and a selection set that starts empty; groups sort by
 * size ascending, and the item count is the list length, or 0 for a null list.
 */
package app.elvifen.group;

import adapters.GroupAdapter;

import clean.lib.elvifen.model.FileInfo;

import java.util.HashSet;
import java.util.List;

public final class FileGroup implements Comparable, GroupAdapter.Counted {

    public final long size;
    public final List<FileInfo> files;
    public final HashSet<FileInfo> selected;

    public FileGroup(long size, List<FileInfo> files) {
        this.size = size;
        this.files = files;
        this.selected = new HashSet<>();
    }

    @Override
    public final int compareTo(Object o) {
        FileGroup other = (FileGroup)o;
        // The long difference is reduced to its sign because it may not fit in an int: sizes 10
        // and 4 give 6, returned as 1.
        long result = this.size - other.size;
        return result == 0 ? 0 : result > 0 ? 1 : -1;
    }

    @Override
    public final int getItemCount() {
        return files != null ? files.size() : 0;
    }
}
