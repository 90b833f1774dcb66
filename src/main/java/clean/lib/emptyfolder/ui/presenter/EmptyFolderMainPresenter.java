/*
 * Starts and cancels a background scan for empty folders on behalf of the attached ItemListView.
 * showLoading builds a FindEmptyFoldersTask, stores it in scanTask and runs it, while cancelScan
 * undoes that.
 */
package clean.lib.emptyfolder.ui.presenter;

import app.callbacks.ItemListView;
import app.callbacks.ProgressView;

import app.cleaner.emptyfolder.FindEmptyFoldersTask;

import app.core.Logger2;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class EmptyFolderMainPresenter extends BasePresenter2<ItemListView> implements ProgressView {
    public static final Logger2 LOG = Logger2.forClass(EmptyFolderMainPresenter.class);
    public FindEmptyFoldersTask scanTask;
    public final FindEmptyFoldersTask.ResultCallback callback = () -> view;

    @Override
    public void cancelScan() {
        FindEmptyFoldersTask task = this.scanTask;
        if (task != null) {
            // Clearing the callback before cancelling cuts the task's link to the view, so a late
            // result has nowhere to go.
            task.callback = null;
            task.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public void showLoading() {
        ItemListView view = this.view;
        if (view == null) {
            return;
        }
        scanTask = new FindEmptyFoldersTask(view.getContext());
        scanTask.callback = callback;
        CollectionUtils2.executeTask(scanTask, new Void[0]);
    }
}
