/*
 * Finds duplicate files on a background thread and reports progress and the result to the
 * duplicate-files presenter's view; scanner must be set before execution. doInBackground loads
 * files page by page into size buckets and keeps each size shared by more than one file as a
 * candidate group. It then runs a ScanWorker over those groups with a ParallelTaskRunner, which
 * fills duplicateGroups and groupInfo. Progress comes in through dispatchProgress, which
 * DuplicateScanCallback calls, and is shown in onProgressUpdate; onPostExecute hands
 * groupInfo.files to the presenter's fileItems and the view.
 */
package app.duplicates;

import android.content.Context;
import android.util.LongSparseArray;

import app.core.BaseAsyncTask;
import app.elvifen.group.FileGroup;
import app.elvifen.group.FileGroupInfo;
import app.core.Logger2;
import app.core.ParallelTaskRunner;
import app.duplicatescan.DuplicateScanner;
import app.duplicatescan.ScanWorker;
import duplicatecontract.DuplicateFilesView;
import app.paging.PageResult;
import com.google.firebase.perf.FirebasePerformance;
import app.task.LogUtil;
import app.util.StringUtils;

import clean.lib.elvifen.model.FileInfo;
import clean.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DuplicateScanTask extends BaseAsyncTask {

    public ScanTaskListener presenterCallback;

    public DuplicateScanner scanner;

    /**
     * Static entry point so that code outside the task can publish progress; values must be a
     * ScanProgress array, because onProgressUpdate casts it.
     */
    public static void dispatchProgress(DuplicateScanTask task, Object[] values) {
        task.publishProgress(values);
    }

    public interface ScanTaskListener {
        DuplicateFilesMainPresenter presenter();
    }

    @Override
    public final void onPreExecute() {
        final ScanTaskListener callback = presenterCallback;
        if (callback != null) {
            LogUtil.appendAndLog(new StringBuilder("==> onFindDuplicateFilesStart "), taskId, DuplicateFilesMainPresenter.logger);
            final DuplicateFilesView view = callback.presenter().view;
            if (view != null) {
                view.showPreparingView();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        final DuplicateScanner scanner = this.scanner;
        // The outer trace covers the whole computation and the inner one only the size-grouping
        // phase; each branch below stops the outer trace.
        final Trace trace = FirebasePerformance.startTrace("findDuplicateFileGroups");
        final Logger2 log = DuplicateScanner.logger;
        log.debug("Compute duplicate file groups");
        final FileGroupInfo groupInfo = new FileGroupInfo();
        final Trace sameSizeTrace = FirebasePerformance.startTrace("findAndGroupSameSizeFiles");
        log.debug("==> findAndGroupSameSizeFiles");
        final ArrayList<FileGroup> sameSizeGroups = new ArrayList<>();
        final LongSparseArray<List<FileInfo>> filesBySize = new LongSparseArray<>();
        final Context context = scanner.context;
        // Load files page by page, grouping them by size, until no page is left
        for (PageResult page = scanner.loadFilesBySize(context, 0, filesBySize); page.hasMore;
                page = scanner.loadFilesBySize(context, page.nextOffset, filesBySize)) {}
        for (int i = 0; i < filesBySize.size(); i++) {
            // A size held by only one file cannot have a duplicate, so only buckets of two or more
            // files become candidate groups.
            if (filesBySize.valueAt(i).size() > 1) {
                sameSizeGroups.add(new FileGroup(filesBySize.keyAt(i), filesBySize.valueAt(i)));
            }
        }
        sameSizeTrace.stop();
        final long startTime = System.currentTimeMillis();
        final ArrayList duplicateGroups = new ArrayList<>();
        final int size = sameSizeGroups.size();
        if (size == 0) {
            log.debug("No file groups to find duplicate file groups");
            trace.stop();
        } else {
            // Uses at most 2 × cores + 1 threads and never more than there are groups: with 8
            // cores, 5 groups use 5 threads and 40 groups use 17.
            final int threadCount = Math.min(size, Runtime.getRuntime().availableProcessors() * 2 + 1);
            final ScanWorker worker = new ScanWorker(scanner, size, sameSizeGroups, groupInfo, duplicateGroups);
            new ParallelTaskRunner<>(threadCount, worker).waitForCompletion();
            // Sorts descending by FileGroup's natural ordering once the runner has been awaited.
            Collections.sort(duplicateGroups, Collections.reverseOrder());
            groupInfo.files = duplicateGroups;
            log.debug("Duplicate file total files count and size: " + groupInfo.count + " : "
                    + StringUtils.formatSize(1, groupInfo.totalSize));
            log.debug("Duplicate file group list size: " + groupInfo.files.size());
            log.debug("Duplicate file scanner takes "
                    + (System.currentTimeMillis() - startTime) / 1000.0F);
            trace.stop();
        }
        return groupInfo;
    }

    /**
     * Inner class, so instances are made through a task, as in task.new ScanProgress().
     */
    public final class ScanProgress {
        public long totalSize;

        public int fileCount;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        final ScanProgress[] progresses = (ScanProgress[]) values;
        final ScanTaskListener callback = presenterCallback;
        if (callback != null) {
            // Only the first element of each published batch is shown.
            final ScanProgress progress = progresses[0];
            final int fileCount = progress.fileCount;
            final DuplicateFilesView view = callback.presenter().view;
            if (view != null) {
                view.onFilesFound(fileCount, progress.totalSize);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        final FileGroupInfo groupInfo = (FileGroupInfo) result;
        final ScanTaskListener callback = presenterCallback;
        if (callback != null) {
            final DuplicateFilesMainPresenter presenter = callback.presenter();
            final DuplicateFilesView view = presenter.view;
            if (view != null) {
                // In the no-candidate case, doInBackground left groupInfo.files as FileGroupInfo
                // initialised it.
                presenter.fileItems = groupInfo.files;
                view.onScanResult(groupInfo);
            }
        }
    }
}
