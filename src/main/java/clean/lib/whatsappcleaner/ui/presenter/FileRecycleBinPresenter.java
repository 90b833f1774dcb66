/*
 * Presenter for the recycle bin list and for restoring or cleaning the files in it. attachView
 * builds a reactive pipeline. Each refreshData event is mapped by RecycledFilesLoader on an IO
 * thread, and the results are handed to RecycleBinListConsumer on the main scheduler. startRestore
 * runs a RestoreRecycledFilesTask held in deleteTask, and startClean runs a RecycledFileScanTask
 * held in restoreTask. Each cancels its predecessor first. cancelTasks cancels both tasks and
 * disposes the list subscription.
 */
package clean.lib.whatsappcleaner.ui.presenter;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;


import android.content.Context;

import app.junk.task.RestoreRecycledFilesTask;
import app.junk.task.RecycledFileScanTask;

import java.util.HashSet;

import app.filerecycle.RecycleBinSource;

import app.core.Logger2;


import scheduler.MainSchedulers;

import app.recyclebin.RecycledFilesLoader;
import app.recyclebin.RecycleBinListConsumer;
import app.recyclebin.ErrorLogConsumer;

import contract.ListCallback;
import mvp.RecycleBinPresenterContract;

import mvp.BaseView;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class FileRecycleBinPresenter extends BasePresenter2<ListCallback>
  implements RecycleBinPresenterContract {
  public static final Logger2 LOG
    = Logger2.forClass(FileRecycleBinPresenter.class);
  public RecycleBinSource fileHelper;
  public LambdaObserver loadTask;
  public RecycledFileScanTask restoreTask;
  public RestoreRecycledFilesTask deleteTask;
  /**
   * A PublishSubject keeps no past events, so refreshData calls made before attachView subscribes
   * are lost.
   */
  public final Subject<Object> eventSubject = PublishSubject.create();
  public final RestoreRecycledFilesTask.RestoreListener deleteCallback = new RestoreTaskListener(this);
  public final RecycledFileScanTask.RecycleBinPresenterRef restoreCallback = new TaskCallback(this);

  /** Lets the restore task reach this presenter's view, and reload the list when it is done. */
  public static final class RestoreTaskListener implements RestoreRecycledFilesTask.RestoreListener {
    public final FileRecycleBinPresenter presenter;

    public RestoreTaskListener(FileRecycleBinPresenter presenter) {
      this.presenter = presenter;
    }
  }

  /** Lets the delete task reach this presenter's view, and reload the list when it is done. */
  public static final class TaskCallback implements RecycledFileScanTask.RecycleBinPresenterRef {
    public final FileRecycleBinPresenter this$0;

    public TaskCallback(FileRecycleBinPresenter presenter) {
      this.this$0 = presenter;
    }
  }

  @Override
  public final void refreshData() {
    // The value only serves as a trigger for one reload.
    eventSubject.onNext(Boolean.TRUE);
  }

  @Override
  public final void cancelTasks() {
    if (restoreTask != null) {
      restoreTask.cancel(true);
      // Detaching the callback means the cancelled task no longer holds this presenter.
      restoreTask.presenterRef = null;
      restoreTask = null;
    }

    if (deleteTask != null) {
      deleteTask.cancel(true);
      deleteTask.listener = null;
      deleteTask = null;
    }

    // After disposal, refreshData no longer reloads anything until attachView subscribes again.
    if (loadTask != null && !loadTask.isDisposed()) {
      loadTask.dispose();
      loadTask = null;
    }
  }

  @Override
  public final void startRestore(HashSet files) {
    // The old task is cancelled even when there is no view. In that case deleteTask still refers
    // to the cancelled task.
    if (deleteTask != null) {
      deleteTask.cancel(true);
      deleteTask.listener = null;
    }

    ListCallback view = this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    RestoreRecycledFilesTask task = new RestoreRecycledFilesTask();
    // Counters start at zero for each run.
    task.successCount = 0;
    task.failCount = 0;
    task.files = files;
    task.recycleBin = new RecycleBinSource(context);
    // The task gets the application context rather than the view's context.
    task.context = context.getApplicationContext();
    deleteTask = task;
    task.listener = deleteCallback;
    CollectionUtils2.executeTask(deleteTask, new Void[0]);
  }

  @Override
  public final void attachView(ListCallback view) {
    // Rebuilt on every attach from that view's context.
    fileHelper = new RecycleBinSource(view.getContext());
    // The loader's map runs on an IO thread, and results switch back to the main scheduler before
    // reaching the consumer.
    Observable observable = eventSubject.observeOn(Schedulers.io());
    RecycledFilesLoader loader = new RecycledFilesLoader(this);
    Observable timedOperation =
      observable.map(loader).observeOn(MainSchedulers.getMainScheduler());
    RecycleBinListConsumer next = new RecycleBinListConsumer(this);
    ErrorLogConsumer errorLogConsumer = new ErrorLogConsumer();
    LambdaObserver subscription = new LambdaObserver<>(next, errorLogConsumer,
            Functions.EMPTY_ACTION, Functions.emptyConsumer());
    // Errors are logged and retry() resubscribes without limit, so one failed load does not end
    // the stream. The next refreshData loads again.
    timedOperation.doOnError(errorLogConsumer).retry().subscribe(subscription);
    // Stored so cancelTasks can dispose the subscription.
    loadTask = subscription;
  }

  /**
   * Same lifecycle as startRestore: the previous task is cancelled and unhooked first, and nothing
   * starts without a view.
   */
  @Override
  public final void startClean(HashSet files) {
    if (restoreTask != null) {
      restoreTask.cancel(true);
      restoreTask.presenterRef = null;
    }

    ListCallback view = this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    RecycledFileScanTask task = new RecycledFileScanTask();
    // Counters start at zero for each run.
    task.matchedCount = 0;
    task.skippedCount = 0;
    task.files = files;
    task.filter = new RecycleBinSource(context);
    restoreTask = task;
    task.presenterRef = restoreCallback;
    CollectionUtils2.executeTask(restoreTask, new Void[0]);
  }
}
