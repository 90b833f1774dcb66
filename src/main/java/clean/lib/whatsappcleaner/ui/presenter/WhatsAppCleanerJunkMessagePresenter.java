package clean.lib.whatsappcleaner.ui.presenter;

import mvp.JunkMessageView;
import mvp.JunkMessagePresenterContract;

import android.content.Context;
import android.media.MediaScannerConnection;

import clean.lib.whatsappcleaner.model.FileInfo;

import app.junk.task.MoveToRecycleBinTask;
import app.junk.task.GroupFilesByDateTask;

import java.util.HashSet;
import java.util.List;

import app.filerecycle.RecycleBinSource;
import source.RecycleBinSourceFactory;

import app.core.Logger2;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class WhatsAppCleanerJunkMessagePresenter extends BasePresenter2<JunkMessageView>
  implements JunkMessagePresenterContract {
  public static final Logger2 LOG
    = Logger2.forClass(WhatsAppCleanerJunkMessagePresenter.class);
  public GroupFilesByDateTask computeSizeTask;
  public MoveToRecycleBinTask filterTask;

  public final GroupFilesByDateTask.GroupListener sizeCallback =
    new GroupFilesByDateTask.GroupListener() {
      // Grouping results and cancellation are both ignored here.
      public void onGrouped(FilterResult result) {
      }

      public void onCancelled() {
      }
    };
  public final MoveToRecycleBinTask.MoveListener filterCallback =
    new MoveToRecycleBinTask.MoveListener() {
      // Moved files are passed to the media scanner by path. Results arriving with no view
      // attached, or with a null or empty list, do nothing.
      public void onMoved(List<FileInfo> files) {
        JunkMessageView view = attachedView;
        if (view != null) {
          if (files != null) {
            if (!files.isEmpty()) {
              for (FileInfo pathInfo : files) {
                MediaScannerConnection.scanFile(view.getContext(),
                  new String[] {pathInfo.getPath()}, null, null);
              }
            }
          }
        }
      }

      public void onCancelled() {
      }
    };

  @Override
  public final void loadJunkSize(List<FileInfo> files) {
    JunkMessageView view = attachedView;
    if (view==null) return;
    Context context = view.getContext();
    GroupFilesByDateTask task = new GroupFilesByDateTask();
    task.helper =
      RecycleBinSourceFactory.create(context.getApplicationContext());
    task.files = files;
    computeSizeTask = task;
    task.listener = sizeCallback;
    CollectionUtils2.executeTask(computeSizeTask, new Void[0]);
  }

  @Override
  public final void cancelTasks() {
    // The listener is cleared before cancel, so a callback fired by the cancellation finds no
    // listener.
    if (filterTask != null) {
      filterTask.listener = null;
      filterTask.cancel(true);
      filterTask = null;
    }

    if (computeSizeTask != null) {
      computeSizeTask.listener = null;
      computeSizeTask.cancel(true);
      computeSizeTask = null;
    }
  }

  /**
   * Does nothing without an attached view. The caller's set is copied, so later changes to it do
   * not reach the running task.
   */
  @Override
  public final void filterJunk(List groups, HashSet files) {
    JunkMessageView view = attachedView;
    if (view == null) {
      return;
    }

    Object obj = MoveToRecycleBinTask.LOG;
    Context context = view.getContext();
    MoveToRecycleBinTask task = new MoveToRecycleBinTask(0);
    task.successCount = 0;
    task.failCount = 0;
    task.groups = groups;
    task.files = new HashSet<>(files);
    task.recycleBin = new RecycleBinSource(context);
    task.context = context.getApplicationContext();
    filterTask = task;
    task.listener = filterCallback;
    CollectionUtils2.executeTask(filterTask, new Void[0]);
  }
}
