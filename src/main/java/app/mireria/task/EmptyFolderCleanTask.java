/*
 * Walks external storage depth first on a background thread. It deletes each directory whose whole
 * subtree holds no regular files and counts the deletions in emptyFolderCount. The three UI
 * callbacks reach the screen by casting the listener to the presenter's EmptyFolderTaskListener
 * and reading its presenter's view, and they skip the call when either is null. onPreExecute shows
 * progress, onPostExecute reports the count and onCancelled reports cancellation.
 */
package app.mireria.task;

import android.os.Environment;

import app.core.BaseAsyncTask;
import app.core.Logger2;
import contract.JunkCleanDeveloperView;

import clean.lib.mireria.ui.presenter.MireRiaDeveloperPresenter;

import java.io.File;

public final class EmptyFolderCleanTask extends BaseAsyncTask<Void, Void, Void> {
    public static final Logger2 logger = Logger2.forClass(EmptyFolderCleanTask.class);

    public EmptyFolderCleanTask.EmptyFolderListener listener;

    /**
     * Written on the worker thread during the walk and read in onPostExecute; it is reset to zero
     * at the start of each run.
     */
    public int emptyFolderCount = 0;

    @Override
    public final Void doInBackground(Void... voids) {
        emptyFolderCount = 0;
        cleanEmptyFolders(Environment.getExternalStorageDirectory());

        return null;
    }

    // Deletes folders that hold no files, depth first; returns whether fdel held no files.
    public final boolean cleanEmptyFolders(final File fdel) {
        boolean success = true;
        final File list[] = fdel.listFiles();
        // listFiles gives null for a path that is not a readable directory; returning false makes
        // each parent on the way up keep itself too.
        if (list == null) {
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            if (list[i].isFile())
                success = false;
            else
                if (!cleanEmptyFolders(list[i])) {
                    success = false;
                }
        }

        // Children are recursed into before this check, so a parent holding only empty folders
        // qualifies: for a/b/c with no files, c, then b, then a are counted and deleted, giving 3.
        // A failed delete is logged but is still counted and still reports true to the parent.
        if (success) {
            emptyFolderCount ++;
            logger.info("Empty folder: " + fdel.getAbsolutePath());
            if (!fdel.delete())
                logger.error("Fail to delete file, " + fdel.getAbsolutePath(), null);
        }
        return success;
    }

    @Override
    public final void onPreExecute() {
        // The screen shows its progress dialog under this task's id while the folders are walked.
        EmptyFolderListener listener = this.listener;
        if (listener != null) {
            JunkCleanDeveloperView view = (JunkCleanDeveloperView) ((MireRiaDeveloperPresenter.EmptyFolderTaskListener) listener).presenter.view;
            if (view != null) {
                view.showProgressDialog(taskId);
            }
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        EmptyFolderListener listener = this.listener;
        if(listener != null) {
            int count = this.emptyFolderCount;
            JunkCleanDeveloperView view = (JunkCleanDeveloperView) ((MireRiaDeveloperPresenter.EmptyFolderTaskListener) listener).presenter.view;
            if (view != null) {
                view.onEmptyFoldersCleaned(count);
            }
        }
    }

    @Override
    public final void onCancelled() {
        EmptyFolderListener listener = this.listener;
        if (listener != null) {
            JunkCleanDeveloperView view = (JunkCleanDeveloperView) ((MireRiaDeveloperPresenter.EmptyFolderTaskListener) listener).presenter.view;
            if (view != null) {
                view.onEmptyFolderCleanCancelled(taskId);
            }
        }
    }

    public interface EmptyFolderListener {

    }
}
