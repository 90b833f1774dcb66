/*
 * Deletes each file in the given set whose path names an existing regular file, then calls the
 * optional callback once the work is done. A failed delete is logged and the loop moves on to the
 * next file.
 */
package elvifen.task;

import android.text.TextUtils;

import app.core.Logger2;

import clean.lib.elvifen.model.FileInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * delete selected files.
 */
public final class DeleteFilesTask extends app.core.BaseAsyncTask<Void, Void, Void>{
  public interface DeleteCallback {
    void onDeleteComplete();
  }
  public static final Logger2 LOG = Logger2.forClass(DeleteFilesTask.class);
  public final Set<FileInfo> files;
  public DeleteCallback listener;

  /**
   * Keeps the caller's set object itself, so changes made to that set before the task runs are
   * seen by doInBackground.
   */
  public DeleteFilesTask(HashSet<FileInfo> files) {
    this.files = files;
  }

  @Override
  public void onPostExecute(Void aVoid) {
    if (listener != null) {
      listener.onDeleteComplete();
    }
  }

  @Override
  public Void doInBackground(Void... params) {
    if (files != null) {
      for (FileInfo file : files) {
        String path = file.path;
        if (!TextUtils.isEmpty(path)) {
          File f = new File(path);
          // Directories, missing paths and null or empty paths are skipped without logging; only
          // plain files reach delete().
          if (f.exists() && f.isFile()) {
            try {
              boolean result = f.delete();
              LOG.debug("File " + f.getName() + " is deleted " + result);

            } catch (Exception e) {
              LOG.error(null, e);
            }
          }
        }
      }
    }

    return null;
  }
}
