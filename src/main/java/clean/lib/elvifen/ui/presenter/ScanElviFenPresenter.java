/*
 * Runs a file scan and a file delete in the background and reports their progress to the attached
 * ReportView. updateProgress starts a FindElviFenTask with a size tier and an age tier over a
 * shared FileScanManager, replacing any scan still running. scanListener shows the empty state
 * when the scan starts and the found files when it ends. setExcludedApps deletes the given set
 * through DeleteFilesTask, and deleteListener reports completion. cancelTasks detaches and cancels
 * both tasks.
 */
package clean.lib.elvifen.ui.presenter;

import mvp.BasePresenter2;

import app.report.view.ReportView;
import app.report.view.UsageReportView;

import bigfilesscanner.FileScanManager;

import elvifen.task.DeleteFilesTask;
import clean.lib.elvifen.model.FileInfo;
import elvifen.task.FindElviFenTask;

import android.content.Context;

import java.util.HashSet;
import java.util.List;

import app.core.Logger2;

import app.util2.CollectionUtils2;

public class ScanElviFenPresenter extends BasePresenter2<ReportView> implements UsageReportView {
    public FindElviFenTask scanTask;
    public DeleteFilesTask deleteTask;
    public static final Logger2 log = Logger2.forClass(ScanElviFenPresenter.class);
    /**
     * The view can be detached while a task runs, so each callback reads it once into a local and
     * drops the event when it is null.
     */
    public final FindElviFenTask.FindCallback scanListener = new FindElviFenTask.FindCallback() {
        @Override
        public void onStart() {
            ReportView reportView = view;
            if (reportView != null) {
                reportView.showEmpty();
            }
        }

        @Override
        public void onResult(final List<FileInfo> fileData) {
            ReportView reportView = view;
            if (reportView != null) {
                reportView.showFiles(fileData);
            }
        }
    };
    public final DeleteFilesTask.DeleteCallback deleteListener = new DeleteFilesTask.DeleteCallback() {
        @Override
        public void onDeleteComplete() {
            ReportView reportView = view;
            if (reportView != null) {
                reportView.showDeleteComplete();
            }
        }
    };

    @Override
    public final void cancelTasks() {
        // Listeners are cleared before cancel(true) so that a task which finishes anyway reports
        // nothing. The fields are then nulled so the next call starts fresh.
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }
        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public final void updateProgress(final int sizeTier, final int ageTier) {
        ReportView reportView = view;
        // With no attached view there is no Context to scan with, so the call does nothing.
        if (reportView == null){
            return;
        }
        Object taskLog = FindElviFenTask.LOG;
        Context context = reportView.getContext();
        FindElviFenTask task = new FindElviFenTask();
        Context appContext = task.context = context.getApplicationContext();
        // Lazily create the shared scan manager
        if (FileScanManager.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager. The manager keeps the application context.
            synchronized (FileScanManager.class) {
                if (FileScanManager.instance == null) {
                    Context applicationContext = appContext.getApplicationContext();
                    FileScanManager manager = new FileScanManager();
                    manager.context = applicationContext.getApplicationContext();
                    FileScanManager.instance = manager;
                }
            }
        }
        task.manager = FileScanManager.instance;
        task.sizeTier = sizeTier;
        task.ageTier = ageTier;
        // Any previous scan is detached and cancelled first, so only the newest task's results
        // reach scanListener.
        if (scanTask != null) {
            scanTask.listener = null;
            scanTask.cancel(true);
        }
        scanTask = task;
        task.listener = scanListener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void setExcludedApps(final HashSet set) {
        ReportView reportView = view;
        // Runs only while a view is attached, because deleteListener reports completion to that
        // view.
        if (reportView == null){
            return;
        }
        deleteTask = new DeleteFilesTask(set);
        deleteTask.listener = deleteListener;
        CollectionUtils2.executeTask(deleteTask, new Void[0]);
    }
}
