/*
 * Deletes every file in the list on the background thread, then has the main presenter reached
 * through the listener start a new scan so the screen reflects what is left.
 */
package app.junk.task;

import androidx.core.view.inputmethod.PmWuSOdO_2;

import clean.lib.whatsappcleaner.model.FileInfo;
import clean.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerMainPresenter;

import java.util.List;

public final class DeleteFilesTask extends app.core.BaseAsyncTask<Void, Void, Void> {
  public interface DeleteListener {
  }

  public DeleteListener listener;
  public List<FileInfo> files;

  @Override
  public final Void runInBackground(Void... voids) {
    for (FileInfo f : files) {
      // The boolean result of delete is discarded, so files that could not be removed are neither
      // counted nor reported here.
      f.file.delete();
    }
    return null;
  }

  @Override
  public final void onPostRun(Void aVoid) {
    if (listener != null) {
      ((WhatsAppCleanerMainPresenter) ((PmWuSOdO_2) listener).target).startScan();
    }
  }
}
