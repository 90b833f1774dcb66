/*
 * Deletes every file in the set through the RecycleBinSource on a background thread and keeps the
 * recycle bin screen in step. onPreExecute opens a progress dialog sized to the set.
 * doInBackground tallies each file as deleted or failed and publishes the running total after each
 * one. onProgressUpdate moves the dialog forward, and onPostExecute closes it and reloads the
 * presenter's data. Each UI callback reaches the view through presenterRef cast to
 * FileRecycleBinPresenter.TaskCallback and its this$0 presenter, and does nothing while either is
 * null.
 */
package app.junk.task;

import clean.lib.whatsappcleaner.model.RecycledFile;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import java.util.Set;

import app.filerecycle.RecycleBinSource;
import contract.ListCallback;
import app.util2.CollectionUtils2;

/**
 * Deletes the recycled files of the set for good on a background thread, counting those deleted
 * and those that failed, and reports progress to the presenter's view.
 */
public final class RecycledFileScanTask extends app.core.BaseAsyncTask {
    /**
     * Must be non-null by onPreExecute whenever presenterRef is set, because size() is called
     * there; doInBackground itself accepts null or empty and then does nothing.
     */
    public Set<RecycledFile> files;
    public RecycledFileScanTask.RecycleBinPresenterRef presenterRef;
    public RecycleBinSource filter;
    /**
     * Files for which deleteFile returned true; skippedCount holds those for which it returned
     * false, so their sum is the number processed so far.
     */
    public int matchedCount;
    public int skippedCount;

    @Override
    public final void onPreExecute() {
        if (presenterRef != null) {
            int size = files.size();
            ListCallback view = ((FileRecycleBinPresenter.TaskCallback) presenterRef).this$0.view;
            if (view != null) {
                view.showDeleteProgressDialog(size, taskId);
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        if (!CollectionUtils2.isNullOrEmpty(files)) {
            for (RecycledFile file : files) {
                if (filter.deleteFile(file)) {
                    ++matchedCount;
                } else {
                    ++skippedCount;
                }

                // The published total counts failures too, so the dialog still reaches the set
                // size. For example, with three files where the second fails, the values are 1, 2,
                // 3.
                publishProgress(new Integer[]{matchedCount + skippedCount});
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        if (presenterRef != null) {
            files.size();
            int done = progress[0];
            ListCallback view = ((FileRecycleBinPresenter.TaskCallback) presenterRef).this$0.view;
            if (view != null) {
                view.updateDeleteProgress(done);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        if (presenterRef != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.TaskCallback) presenterRef).this$0;
            ListCallback view = presenter.view;
            if (view != null) {
                view.dismissDeleteProgressDialog();
                // refreshData runs only while a view is attached.
                presenter.refreshData();
            }
        }
    }

    /** Presenter which starts the recycled file scan task. */
    public interface RecycleBinPresenterRef {}
}
