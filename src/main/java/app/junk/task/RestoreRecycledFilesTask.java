/*
 * Restores recycled files to their original paths on a background thread and keeps the recycle bin
 * records in step. Before running, the presenter's view opens a progress dialog sized to the set
 * and given the task id. Each processed file updates the dialog. At the end the dialog is
 * dismissed and the presenter reloads its data. An empty set does no work, although the dialog
 * still opens and closes.
 */
package app.junk.task;

import app.filerecycle.RecycleBinSource;
import app.util2.CollectionUtils2;
import app.main.MediaScanner;
import app.main.RecycleBinFiles;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.whatsappcleaner.model.RecycledFile;
import contract.ListCallback;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RestoreRecycledFilesTask extends app.core.BaseAsyncTask<Void, Integer, Void> {
  public interface RestoreListener {
  }

  @SuppressLint("StaticFieldLeak")
  public Context context;
  public RecycleBinSource recycleBin;
  public Set<RecycledFile> files;
  public RestoreListener listener;

  public int successCount;
  public int failCount;

  @Override
  public final Void runInBackground(Void... voids) {
    if (!CollectionUtils2.isNullOrEmpty(files)) {
      List<String> scanPaths = new ArrayList<>(100); // reuse
      for (RecycledFile f : files) {
        boolean restored;
        // Locks the same recycleBin object that the move task locks, so a move and a restore on a
        // shared instance do not interleave.
        synchronized (recycleBin) {
          File recycled = RecycleBinFiles.getRecycledFile(recycleBin.context, f.uuid);
          if (recycled.exists()) {
            // A restore never overwrites. If something already exists at the source path, the file
            // stays in the bin, its record is kept, and it counts as a failure.
            if (!new File(f.sourcePath).exists() && recycled.renameTo(new File(f.sourcePath))) {
              RecycleBinSource.LOG.debug("Succeed to restore recycled photo, sourcePath: "
                  + f.sourcePath);
              recycleBin.removeRecord(f);
              restored = true;
            } else {
              RecycleBinSource.LOG.error("Fail to restore recycled photo, "
                  + recycled.getAbsolutePath() + " -> " + f.sourcePath, null);
              restored = false;
            }
          } else {
            // The recycled copy is gone, so only its record is dropped
            RecycleBinSource.LOG.error("Photo file do not exist, path: "
                + recycled.getAbsolutePath() + ", uuid: " + f.uuid, null);
            // Dropping the record here means the entry disappears from the bin even though nothing
            // was restored.
            recycleBin.removeRecord(f);
            restored = false;
          }
        }

        if (restored) {
          ++successCount;
          scanPaths.add(f.sourcePath);
          // Restored paths go to the media scanner in batches of 100, and the remainder is scanned
          // after the loop.
          if (scanPaths.size() >= 100) {
            MediaScanner.scanFiles(context, scanPaths.toArray(new String[] {}));
            scanPaths.clear();
          }
        } else {
          ++failCount;
        }

        // Progress counts every processed file, failures included. For example, 3 restored and 1
        // failed publishes 4.
        publishProgress(successCount + failCount);
      }

      if (!scanPaths.isEmpty()) {
        MediaScanner.scanFiles(context, scanPaths.toArray(new String[] {}));
        scanPaths.clear();
      }
    }
    return null;
  }

  @Override
  public final void onProgressUpdate(Integer... values) {
    if (listener != null) {
      files.size();
      int processed = values[0];
      ListCallback view =
          ((FileRecycleBinPresenter.RestoreTaskListener) listener).presenter.view;
      if (view != null) {
        view.updateRestoreProgress(processed);
      }
    }
  }

  @Override
  public final void onPreRun() {
    if (listener != null) {
      int size = files.size();
      ListCallback view =
          ((FileRecycleBinPresenter.RestoreTaskListener) listener).presenter.view;
      if (view != null) {
        view.showRestoreProgressDialog(size, taskId);
      }
    }
  }

  @Override
  public final void onPostRun(Void aVoid) {
    if (listener != null) {
      FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter.RestoreTaskListener) listener).presenter;
      ListCallback view = presenter.view;
      if (view != null) {
        view.dismissRestoreProgressDialog();
        // The refresh runs only when a view is attached.
        presenter.refreshData();
      }
    }
  }
}
