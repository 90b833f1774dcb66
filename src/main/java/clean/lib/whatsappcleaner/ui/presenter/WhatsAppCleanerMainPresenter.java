/*
 * Presenter for the main cleaner screen. startScan runs one ScanJunkFilesTask that reports through
 * scanCallback. onJunkLoaded runs a DeleteFilesTask, held in loadTask, over one group's files.
 * cancelTasks detaches and cancels both tasks and clears their fields.
 */
package clean.lib.whatsappcleaner.ui.presenter;

import mvp.WhatsAppCleanerMainView;
import mvp.MainPresenterContract;

import app.scan.model.FileGroup;
import app.scan.model.ScanSummary;

import android.content.Context;

import clean.lib.whatsappcleaner.model.FileInfo;

import java.util.List;

import source.RecycleBinSourceFactory;

import app.junk.task.DeleteFilesTask;
import app.junk.task.ScanJunkFilesTask;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class WhatsAppCleanerMainPresenter extends BasePresenter2<WhatsAppCleanerMainView>
  implements MainPresenterContract {
  public ScanJunkFilesTask scanTask;
  public DeleteFilesTask loadTask;

  public final ScanJunkFilesTask.ScanListener scanCallback = new JunkScanListener(this);

  /** Lets the scan task reach this presenter and its view. */
  public static final class JunkScanListener implements ScanJunkFilesTask.ScanListener {
    public final WhatsAppCleanerMainPresenter presenter;

    public JunkScanListener(WhatsAppCleanerMainPresenter presenter) {
      this.presenter = presenter;
    }
  }

  @Override
  public final void cancelTasks() {
    if (scanTask != null) {
      scanTask.listener = null;
      scanTask.cancel(true);
      scanTask = null;
    }

    if (loadTask != null) {
      loadTask.listener = null;
      loadTask.cancel(true);
      loadTask = null;
    }
  }

  @Override
  public final void onJunkLoaded(FileGroup group) {
    WhatsAppCleanerMainView view = this.view;
    // With no view, no task starts for the group.
    if (view==null) return;
    List<FileInfo> files = group.files;
    DeleteFilesTask task = new DeleteFilesTask();
    task.files = files;
    // Replaces the held reference without cancelling an earlier task.
    loadTask = task;
    task.listener = new androidx.core.view.inputmethod.PmWuSOdO_2(this, 10);
    CollectionUtils2.executeTask(loadTask, new Void[0]);
  }

  @Override
  public final void startScan() {
    WhatsAppCleanerMainView view = this.view;
    if (view == null) {
      return;
    }
    // Only one scan runs at a time. In the shown code, scanTask is cleared only by cancelTasks, so
    // repeated calls from onStart or a permission grant start nothing new.
    if (scanTask == null) {
      Context context = view.getContext();
      ScanJunkFilesTask task = new ScanJunkFilesTask();
      // The scanner is built from the view's context itself, not its application context.
      task.scanner = RecycleBinSourceFactory.create(context);
      scanTask = task;
      task.listener = scanCallback;
      CollectionUtils2.executeTask(scanTask, new Void[0]);
    }
  }
}
