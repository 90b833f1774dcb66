package app.junk.task;

import clean.lib.whatsappcleaner.model.RecycledFile;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import clean.lib.whatsappcleaner.ui.presenter.FileRecycleBinPresenter$TaskCallback;

import java.util.Set;

import app.filerecycle.RecycleBinSource;
import recyclebinview.RecycleBinView;
import app.util2.CollectionUtils2;

/**
 * Counts, on a background thread, how many files in the set pass the filter and how many do not,
 * and reports progress to the presenter's view.
 */
public final class RecycledFileScanTask extends app.core.BaseAsyncTask {
    public Set<RecycledFile> files;
    public RecycledFileScanTask.RecycleBinPresenterRef presenterRef;
    public RecycleBinSource filter;
    public int matchedCount;
    public int skippedCount;

    @Override
    public final void onPreExecute() {
        if (presenterRef != null) {
            // The view gets the total file count first. Progress values (matched plus skipped)
            // reach this total once every file is visited.
            int size = files.size();
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter$TaskCallback) presenterRef).this$0.view;
            if (view != null) {
                view.onProcessStart(size, tag);
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // An empty or unset file set publishes no progress, but onPostExecute still reports
        // completion.
        if (!CollectionUtils2.isNullOrEmpty(files)) {
            for (RecycledFile file : files) {
                if (filter.matches(file)) {
                    ++matchedCount;
                } else {
                    ++skippedCount;
                }

                // Each progress value is the number of files handled so far. For example, 3
                // matches and 2 skips give 5.
                publishProgress(new Integer[]{matchedCount + skippedCount});
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        if (presenterRef != null) {
            files.size();
            int done = progress[0];
            RecycleBinView view = (RecycleBinView) ((FileRecycleBinPresenter$TaskCallback) presenterRef).this$0.view;
            if (view != null) {
                view.onProcessProgress(done);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        if (presenterRef != null) {
            FileRecycleBinPresenter presenter = ((FileRecycleBinPresenter$TaskCallback) presenterRef).this$0;
            RecycleBinView view = (RecycleBinView) presenter.view;
            if (view != null) {
                view.onProcessComplete();
                // refreshFiles runs only while a view is attached.
                presenter.refreshFiles();
            }
        }
    }

    /** Presenter which starts the recycled file scan task. */
    public interface RecycleBinPresenterRef {}
}
