/*
 * Moves recycled photos back to their original paths on a background thread, deletes their
 * database records and asks the media scanner to index the restored files. Each photo is handled
 * while holding the photo manager's lock, so a restore does not interleave with other code that
 * locks the same manager. Restored paths are buffered and scanned in batches, with a final scan
 * for the remainder. As with the delete task, callers set the fields before execution, and
 * progress and completion reach the recycle bin view through the presenter in a
 * RestoreCallbackImpl callback.
 */
package mivimex;

import app.core.Logger2;
import app.main.MediaScanner;
import app.main.RecycleBinFiles;
import app.alvavel.recycle.RecycledPhotoManager;
import recyclebin.PhotoRecycleBinView;
import app.util2.CollectionUtils2;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.similarphoto.model.RecycledPhoto;
import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter;
import clean.lib.similarphoto.ui.presenter.PhotoRecycleBinPresenter.RestoreCallbackImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public final class RestorePhotosTask extends app.core.BaseAsyncTask {
    public RecycledPhotoManager photoManager;

    /**
     * Used only to run the media scan on restored paths.
     */
    @SuppressLint({"StaticFieldLeak"})
    public Context context;
    public Set<RecycledPhoto> photos;
    public RestoreListener callback;
    public int failedCount;
    /**
     * failedCount plus restoredCount equals the number of photos processed so far.
     */
    public int restoredCount;

    public interface RestoreListener {
    }

    @Override
    public final Object doInBackground(Object[] voidArr) {
        // The initial capacity matches the scan batch size of 100.
        ArrayList arrayList = new ArrayList(100);
        if (!CollectionUtils2.isNullOrEmpty(this.photos)) {
            for (RecycledPhoto recycledPhoto : this.photos) {
                RecycledPhotoManager photoManager = this.photoManager;
                boolean restored = false;
                // The existence check, the rename and the record deletion run as one step under
                // the manager's lock.
                synchronized (photoManager) {
                    Context context = photoManager.context;
                    String uuid = recycledPhoto.uuid;
                    File file = new File(RecycleBinFiles.getRecycleBinDir(context), uuid);
                    // When the bin copy is missing, its database record is removed, but the photo
                    // still counts as a failure.
                    if (!file.exists()) {
                        RecycledPhotoManager.LOG.error("Photo file do not exist, path: " + file.getAbsolutePath() + ", uuid: " + recycledPhoto.uuid, null);
                        photoManager.deleteDbRecord(recycledPhoto);
                    } else if (!new File(recycledPhoto.sourcePath).exists() && file.renameTo(new File(recycledPhoto.sourcePath))) {
                        RecycledPhotoManager.LOG.debug("Succeed to restore recycled photo, sourcePath: " + recycledPhoto.sourcePath);
                        photoManager.deleteDbRecord(recycledPhoto);
                        restored = true;
                    } else {
                        RecycledPhotoManager.LOG.error("Fail to restore recycled photo, " + file.getAbsolutePath() + " -> " + recycledPhoto.sourcePath, null);
                    }
                }
                if (restored) {
                    this.restoredCount++;
                    arrayList.add(recycledPhoto.sourcePath);
                    // Scan restored files in batches of 100
                    if (arrayList.size() >= 100) {
                        MediaScanner.scanFiles(this.context, (String[]) arrayList.toArray(new String[0]));
                        arrayList.clear();
                    }
                } else {
                    this.failedCount++;
                }
                // Progress counts every photo handled, whether or not it was restored.
                publishProgress(new Integer[]{this.restoredCount + this.failedCount});
            }
            // Scans whatever is left from the last partial batch: with 250 restores, scans run at
            // 100 and 200 and here for the last 50.
            if (!arrayList.isEmpty()) {
                MediaScanner.scanFiles(this.context, (String[]) arrayList.toArray(new String[0]));
                arrayList.clear();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        RestoreCallbackImpl restoreCallbackImpl = (RestoreCallbackImpl) this.callback;
        if (restoreCallbackImpl != null) {
            PhotoRecycleBinPresenter miviMexBinPresenter = restoreCallbackImpl.presenter;
            PhotoRecycleBinView view = miviMexBinPresenter.view;
            // The dialog is closed and the list reloaded only while a view is attached.
            if (view != null) {
                view.dismissRestoreProgressDialog();
                miviMexBinPresenter.reload();
            }
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        RestoreCallbackImpl restoreCallbackImpl = (RestoreCallbackImpl) this.callback;
        if (restoreCallbackImpl != null) {
            this.photos.size();
            int intValue = ((Integer[]) objArr)[0].intValue();
            PhotoRecycleBinPresenter miviMexBinPresenter = restoreCallbackImpl.presenter;
            PhotoRecycleBinView view = miviMexBinPresenter.view;
            if (view != null) {
                // The view receives the running count, which rises toward the total that
                // onPreExecute passed to the dialog.
                view.setRestoreProgress(intValue);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        RestoreCallbackImpl restoreCallbackImpl = (RestoreCallbackImpl) this.callback;
        if (restoreCallbackImpl != null) {
            // The dialog opens with the total number of photos requested, which the progress counts
            // up to.
            int size = this.photos.size();
            PhotoRecycleBinView view = restoreCallbackImpl.presenter.view;
            if (view != null) {
                view.showRestoreProgressDialog(size, this.taskId);
            }
        }
    }
}
