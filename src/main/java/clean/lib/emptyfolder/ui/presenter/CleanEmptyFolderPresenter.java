/*
 * Starts and cancels a background deletion of a given list of folder entries for the attached
 * MenuView. showItems builds the task, stores it in cleanTask and runs it, while cancelClean
 * undoes that.
 */
package clean.lib.emptyfolder.ui.presenter;

import app.callbacks.ItemsView;
import app.callbacks.MenuView;

import model.FolderEntry;

import app.cleaner.emptyfolder.DeleteEmptyFoldersTask;

import java.util.List;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class CleanEmptyFolderPresenter extends BasePresenter2<MenuView> implements ItemsView {
    public DeleteEmptyFoldersTask cleanTask;
    public final DeleteEmptyFoldersTask.DeleteCallback callback = () -> view;

    @Override public void cancelClean() {
        DeleteEmptyFoldersTask task = this.cleanTask;
        if (task != null) {
            // Detaching the listener before cancelling means the cancelled task no longer holds
            // the callback that returns the view.
            task.listener = null;
            task.cancel(true);
            this.cleanTask = null;
        }
    }

    @Override public void showItems(List<FolderEntry> items) {
        MenuView view = this.view;
        if (view == null) {
            return;
        }
        cleanTask = new DeleteEmptyFoldersTask(view.getContext(), items);
        cleanTask.listener = callback;
        CollectionUtils2.executeTask(cleanTask, new Void[0]);
    }
}
