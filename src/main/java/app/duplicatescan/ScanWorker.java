/*
 * Feeds a ParallelTaskRunner one GroupCheck per same-size group, for indexes 0 to groupCount - 1,
 * and folds each result into shared output. Each check runs the scanner's findDuplicates on one
 * group. onResult wraps every content-equal list in a new FileGroup of that size, appends it to
 * duplicateGroups and adds to groupInfo's file count and total size.
 */
package app.duplicatescan;

import app.core.ParallelTaskRunner;
import app.elvifen.group.FileGroup;
import app.elvifen.group.FileGroupInfo;
import clean.lib.elvifen.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the runner one content check per same-size group and collects the duplicate groups found,
 * adding their file count and size to the totals.
 */
public final class ScanWorker implements ParallelTaskRunner.TaskSource<ScanWorker.GroupCheck, List<List<FileInfo>>> {
    public final DuplicateScanner scanner;
    public final int groupCount;
    public final List<FileGroup> sameSizeGroups;
    public final FileGroupInfo groupInfo;
    public final ArrayList duplicateGroups;

    public ScanWorker(DuplicateScanner scanner, int groupCount, List<FileGroup> sameSizeGroups,
                      FileGroupInfo groupInfo, ArrayList duplicateGroups) {
        this.scanner = scanner;
        this.groupCount = groupCount;
        this.sameSizeGroups = sameSizeGroups;
        this.groupInfo = groupInfo;
        this.duplicateGroups = duplicateGroups;
    }

    /** Compares the content of the files of one size. */
    public final class GroupCheck extends ParallelTaskRunner.Task2<List<List<FileInfo>>> {
        public final FileGroup group;

        GroupCheck(FileGroup group) {
            this.group = group;
        }

        @Override
        public List<List<FileInfo>> compute() {
            return scanner.findDuplicates(group.files);
        }
    }

    @Override
    public GroupCheck nextTask(int index) {
        // Returning null past the last index ends the supply; groupCount must not exceed the list
        // size, or get throws.
        return index < groupCount ? new GroupCheck(sameSizeGroups.get(index)) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int index, ParallelTaskRunner.Task2 task, Object result) {
        long size = ((GroupCheck) task).group.size;
        for (List<FileInfo> files : (List<List<FileInfo>>) result) {
            duplicateGroups.add(new FileGroup(size, files));
            groupInfo.count += files.size();
            // Each file of a group counts its full size: three duplicates of 4096 bytes add 3 to
            // count and 12288 to totalSize.
            groupInfo.totalSize += size * files.size();
        }
    }

    @Override
    public boolean isDone(int index) {
        return index >= groupCount;
    }

    @Override
    public boolean isCancelled() {
        // This source never asks the runner to stop early.
        return false;
    }
}
