/*
 * Deletes a set of recycled photos on a background thread, counting successes and failures, and
 * reports progress to the recycle bin view. Callers set photoManager, photos and callback before
 * execution. onPreExecute opens a progress dialog sized to the photo count, each deletion
 * publishes how many photos have been handled, and onPostExecute closes the dialog and reloads the
 * presenter. Each UI hook casts the callback to DeleteCallbackImpl and reaches the view through
 * its presenter.
 */
package mivimex;

import app.alvavel.recycle.RecycledPhotoManager;
import recyclebin.PhotoRecycleBinView;
import app.util2.CollectionUtils2;

import clean.lib.similarphoto.model.RecycledPhoto;
import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter.DeleteCallbackImpl;

import java.util.Set;

public final class DeletePhotosTask extends app.core.BaseAsyncTask {
    public RecycledPhotoManager photoManager;
    public Set<RecycledPhoto> photos;
    public DeleteListener callback;
    /**
     * Every photo ends up in exactly one of these two counters, so their sum is the number
     * processed.
     */
    public int deletedCount;
    public int failedCount;

    public interface DeleteListener {
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        // For a null or empty set nothing is deleted and no progress is published, but
        // onPostExecute still closes the dialog and reloads.
        if (!CollectionUtils2.isNullOrEmpty(this.photos)) {
            for (RecycledPhoto recycledPhoto : this.photos) {
                if (this.photoManager.deleteRecycledPhoto(recycledPhoto)) {
                    this.deletedCount++;
                } else {
                    this.failedCount++;
                }
                // Publishes the running total: after 3 deletions and 1 failure out of 10, the
                // progress is 4.
                publishProgress(new Integer[]{this.deletedCount + this.failedCount});
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        DeleteCallbackImpl deleteCallbackImpl = (DeleteCallbackImpl) this.callback;
        if (deleteCallbackImpl != null) {
            PhotoRecycleBinPresenter miviMexBinPresenter = deleteCallbackImpl.presenter;
            PhotoRecycleBinView view = (PhotoRecycleBinView) miviMexBinPresenter.view;
            // UI updates are skipped when the presenter has no view attached.
            if (view != null) {
                view.dismissDeleteProgressDialog();
                miviMexBinPresenter.reload();
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        DeleteCallbackImpl deleteCallbackImpl = (DeleteCallbackImpl) this.callback;
        if (deleteCallbackImpl != null) {
            this.photos.size();
            int intValue = ((Integer[]) objArr)[0].intValue();
            PhotoRecycleBinPresenter miviMexBinPresenter = deleteCallbackImpl.presenter;
            PhotoRecycleBinView view = (PhotoRecycleBinView) miviMexBinPresenter.view;
            if (view != null) {
                view.setDeleteProgress(intValue);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        DeleteCallbackImpl deleteCallbackImpl = (DeleteCallbackImpl) this.callback;
        if (deleteCallbackImpl != null) {
            int size = this.photos.size();
            PhotoRecycleBinView view = (PhotoRecycleBinView) deleteCallbackImpl.presenter.view;
            if (view != null) {
                // The dialog receives the total to count up to and this task's id.
                view.showDeleteProgressDialog(size, this.taskId);
            }
        }
    }
}
