/*
 * Moves files into the recycle bin directory under random UUID names and records each move in the
 * recycle bin database. It returns a copy of the caller's groups with the processed files taken
 * out. Progress is published after each file, and recycled paths go to the media scanner in
 * batches. On completion the presenter's view receives the pruned groups. The groups, files,
 * recycleBin and context fields must be set before the task starts, because the background work
 * reads them.
 */
package app.junk.task;

import app.filerecycle.RecycleBinSource;
import app.core.Logger2;
import app.main.MediaScanner;
import app.main.RecycleBinFiles;
import app.scan.model.FileInfoGroup;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.model.RecycledFile;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import mvp.JunkMessageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class MoveToRecycleBinTask extends app.core.BaseAsyncTask<Void, Integer, Void> {
  public static final Logger2 LOG = Logger2.forClass(MoveToRecycleBinTask.class);
  public interface MoveListener {
  }

  /**
   * Used only to hand batches of recycled paths to the media scanner.
   */
  @SuppressLint("StaticFieldLeak")
  public Context context;
  public RecycleBinSource recycleBin;
  public List<FileInfoGroup> groups;
  /**
   * The files to move; each one is also removed from whichever result group holds it.
   */
  public HashSet files;
  /**
   * Filled by runInBackground and read by onPostRun.
   */
  public ArrayList resultGroups;
  public MoveListener listener;

  public int successCount;
  public int failCount;

  public MoveToRecycleBinTask() {
    throw null;
  }

  public MoveToRecycleBinTask(int ignored) {
  }

  @Override
  public final Void runInBackground(Void... voids) {
    // Work on copies so the groups passed in stay untouched
    resultGroups = new ArrayList(groups.size());
    for (FileInfoGroup g : groups) {
      FileInfoGroup newGroup = new FileInfoGroup(g.title, new ArrayList(g.files));
      newGroup.selectedItems.addAll(g.selectedItems);
      resultGroups.add(newGroup);
    }

    LOG.debug("Size: " + resultGroups.size());
    List<String> scanPaths = new ArrayList<>();
    // Cancellation is checked once per file. Returning early skips the final media scan of the
    // paths batched so far and the pruning of empty groups.
    for (Iterator iterator = files.iterator(); iterator.hasNext();) {
      if (isCancelled()) {
        return null;
      }

      FileInfo f = (FileInfo) iterator.next();
      String path = f.path;
      int type = f.type;

      boolean recycled;
      // Locking on recycleBin serializes this move with other code that locks the same object,
      // such as the restore task.
      synchronized (recycleBin) {
        File file = new File(path);
        if (!file.exists()) {
          RecycleBinSource.LOG.error("File does not exist, path: " + path, null);
          recycled = false;
        } else {
          // A random UUID name keeps files that share a name from colliding in the bin, while the
          // record keeps the original path.
          String uuid = UUID.randomUUID().toString();
          File recycleBinDir = RecycleBinFiles.getRecycleBinDir(recycleBin.context);
          File target = new File(recycleBinDir, uuid);
          if (!file.renameTo(target)) {
            RecycleBinSource.LOG.error("Fail to move file, " + path + " -> "
                + target.getAbsolutePath(), null);
            recycled = false;
          } else {
            long now = System.currentTimeMillis();
            RecycledFile recycledFile = new RecycledFile(0L, path, uuid, now, type);
            recycled = recycleBin.dao.insert(recycledFile) > 0L;
            // If the record cannot be stored, the file is renamed back so that no file sits in the
            // bin without a record. A failed rollback is only logged.
            if (!recycled) {
              RecycleBinSource.LOG.error("Fail to insert record to db, " + recycledFile, null);
              if (!target.renameTo(file)) {
                RecycleBinSource.LOG.error("Fail to move file back, " + target.getAbsolutePath()
                    + " -> " + path, null);
              }
            }
          }
        }
      }

      if (recycled) {
        successCount++;
        scanPaths.add(path);
        // Paths are flushed to the media scanner every 100 successes. For example, 250 moves give
        // scans of 100 and 100 here, and the last 50 after the loop.
        if (scanPaths.size() >= 100) {
          MediaScanner.scanFiles(context, scanPaths.toArray(new String[] {}));
          scanPaths.clear();
        }
      } else {
        failCount++;
      }

      Iterator resultIt = resultGroups.iterator();
      while (resultIt.hasNext()) {
        FileInfoGroup g = (FileInfoGroup) resultIt.next();
        // A file is removed from the results whether its move succeeded or failed. The search
        // stops at the first group that held it.
        if (g.files.remove(f)) {
          g.selectedItems.remove(f);
          break;
        }
      }

      publishProgress(successCount + failCount);
    }

    if (!scanPaths.isEmpty()) {
      MediaScanner.scanFiles(context, scanPaths.toArray(new String[] {}));
      scanPaths.clear();
    }

    // Groups emptied by the moves are dropped before the view receives them.
    for (Iterator iter = resultGroups.iterator(); iter.hasNext();) {
      FileInfoGroup g = (FileInfoGroup) iter.next();
      if (g.files.size() < 1) {
        iter.remove();
      }
    }

    long total = 0;
    for (Iterator iter = resultGroups.iterator(); iter.hasNext();) {
      FileInfoGroup g = (FileInfoGroup) iter.next();
      for (Iterator il = g.files.iterator(); il.hasNext();) {
        FileInfo f = (FileInfo) il.next();
        total = total + f.size;
      }
    }
    return null;
  }

  @Override
  public final void onProgressUpdate(Integer... values) {
    if (listener != null) {
      WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanProgressUpdated: total, " + files.size()
          + ", processed: " + values[0]);
    }
  }

  @Override
  public final void onPreRun() {
    if (listener != null) {
      files.size();
      WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanStart");
    }
  }

  @Override
  public final void onPostRun(Void aVoid) {
    if (listener != null) {
      WhatsAppCleanerJunkMessagePresenter presenter = ((WhatsAppCleanerJunkMessagePresenter.CleanListener) listener).presenter;
      WhatsAppCleanerJunkMessagePresenter.LOG.debug("==> onCleanComplete, group size: " + this.resultGroups.size());
      JunkMessageView group = presenter.view;
      if (group != null) {
        group.showCleanComplete(this.resultGroups);
      }
    }
  }
}
