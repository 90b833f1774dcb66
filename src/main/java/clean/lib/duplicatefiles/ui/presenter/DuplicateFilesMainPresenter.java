/*
 * Runs the duplicate-file scan and the deletion of selected duplicates as background tasks for the
 * attached view. startScan and startDeletion each build a task, keep it in a field, attach this
 * presenter's listener and execute it. cancelRunningTasks detaches and cancels whichever of the
 * two tasks is still held. Both start methods return early when no view is attached.
 */
package clean.lib.duplicatefiles.ui.presenter;

import duplicatecontract.DuplicateFilesPresenter;
import duplicatecontract.DuplicateFilesView;
import app.duplicates.DuplicateCleanTask;
import app.duplicates.DuplicateScanTask;
import app.duplicates.DuplicateScanCallback;
import app.elvifen.group.FileGroup;
import app.core.Logger2;
import mvp.BasePresenter2;
import app.duplicatescan.DuplicateScanner;
import app.util2.CollectionUtils2;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

public class DuplicateFilesMainPresenter extends BasePresenter2<DuplicateFilesView> implements DuplicateFilesPresenter {

    public static final Logger2 logger = Logger2.forClass(DuplicateFilesMainPresenter.class);

    public DuplicateScanTask scanTask;
    public DuplicateCleanTask duplicateDeleteTask;

    /**
     * Passed by reference to the clean task in startDeletion, so the task receives whatever list
     * this field holds at that moment.
     */
    public List<FileGroup> fileItems;

    /**
     * Each listener is a lambda that yields this presenter when the task invokes it; the task
     * fields are pointed at these in the start methods.
     */
    public final DuplicateScanTask.ScanTaskListener scanCallback = () -> this;

    public final DuplicateCleanTask.CleanListener deleteCallback = () -> this;

    @Override
    public final void cancelRunningTasks() {
        if (this.scanTask != null) {
            // The listener is cleared before cancelling so a task that finishes after cancellation
            // has no presenter to report to. The field is then nulled so a later call does not
            // cancel the same task again.
            this.scanTask.presenterCallback = null;
            this.scanTask.cancel(true);
            this.scanTask = null;
        }
        if (this.duplicateDeleteTask != null) {
            this.duplicateDeleteTask.listener = null;
            this.duplicateDeleteTask.cancel(true);
            this.duplicateDeleteTask = null;
        }
    }

    @Override
    public final void startScan() {
        DuplicateFilesView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        DuplicateScanTask task = new DuplicateScanTask();
        (task.scanner = new DuplicateScanner(context)).progressListener = new DuplicateScanCallback(task);
        this.scanTask = task;
        this.scanTask.presenterCallback = this.scanCallback;
        // Runs with an empty argument array, since the task's parameters are of type Void.
        CollectionUtils2.executeTask(this.scanTask, new Void[0]);
    }

    @Override
    public final void startDeletion(HashSet set) {
        DuplicateFilesView view = this.view;
        if (view == null) {
            return;
        }
        Object obj = DuplicateCleanTask.logger;
        view.getContext();
        List<FileGroup> list = this.fileItems;
        DuplicateCleanTask duplicateCleanTask = new DuplicateCleanTask(0);
        duplicateCleanTask.groups = list;
        // The selected set is passed as given, alongside the groups list, to the clean task.
        duplicateCleanTask.filesToDelete = set;
        this.duplicateDeleteTask = duplicateCleanTask;
        this.duplicateDeleteTask.listener = this.deleteCallback;
        CollectionUtils2.executeTask(this.duplicateDeleteTask, new Void[0]);
    }
}
