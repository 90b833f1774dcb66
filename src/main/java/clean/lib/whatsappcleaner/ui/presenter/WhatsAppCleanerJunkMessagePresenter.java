/*
 * Presenter for the junk message screen, running two background tasks for its view. loadJunkSize
 * hands a file list to a GroupFilesByDateTask. filterJunk hands the chosen groups and files to a
 * MoveToRecycleBinTask. Each task reports through a listener that holds this presenter.
 * cancelTasks detaches and cancels whichever tasks are held. Neither task starts without an
 * attached view.
 */
package clean.lib.whatsappcleaner.ui.presenter;

import mvp.JunkMessageView;
import mvp.JunkMessagePresenterContract;

import android.content.Context;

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

  public final GroupFilesByDateTask.GroupListener sizeCallback = new GroupingListener(this);
  public final MoveToRecycleBinTask.MoveListener filterCallback = new CleanListener(this);

  /** Lets the grouping task reach this presenter's view. */
  public static final class GroupingListener implements GroupFilesByDateTask.GroupListener {
    public final WhatsAppCleanerJunkMessagePresenter presenter;

    public GroupingListener(WhatsAppCleanerJunkMessagePresenter presenter) {
      this.presenter = presenter;
    }
  }

  /** Lets the move-to-bin task reach this presenter's view. */
  public static final class CleanListener implements MoveToRecycleBinTask.MoveListener {
    public final WhatsAppCleanerJunkMessagePresenter presenter;

    public CleanListener(WhatsAppCleanerJunkMessagePresenter presenter) {
      this.presenter = presenter;
    }
  }

  @Override
  public final void loadJunkSize(List<FileInfo> files) {
    JunkMessageView view = this.view;
    // With no view, nothing starts and computeSizeTask is left unchanged.
    if (view==null) return;
    Context context = view.getContext();
    GroupFilesByDateTask task = new GroupFilesByDateTask();
    task.helper =
      RecycleBinSourceFactory.create(context.getApplicationContext());
    task.files = files;
    // Stored before execution so cancelTasks can reach the task while it runs.
    computeSizeTask = task;
    task.listener = sizeCallback;
    CollectionUtils2.executeTask(computeSizeTask, new Void[0]);
  }

  @Override
  public final void cancelTasks() {
    if (filterTask != null) {
      // The listener is detached before cancelling, and the field is cleared so a later call
      // starts a new task.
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

  @Override
  public final void filterJunk(List groups, HashSet files) {
    JunkMessageView view = this.view;
    if (view == null) {
      return;
    }

    Object obj = MoveToRecycleBinTask.LOG;
    Context context = view.getContext();
    MoveToRecycleBinTask task = new MoveToRecycleBinTask(0);
    task.successCount = 0;
    task.failCount = 0;
    task.groups = groups;
    // A copy, so later changes to the caller's selection set do not alter the files this task
    // handles.
    task.files = new HashSet<>(files);
    task.recycleBin = new RecycleBinSource(context);
    // The application context is kept for the task, while the recycle bin helper above uses the
    // view's context.
    task.context = context.getApplicationContext();
    filterTask = task;
    task.listener = filterCallback;
    CollectionUtils2.executeTask(filterTask, new Void[0]);
  }
}
