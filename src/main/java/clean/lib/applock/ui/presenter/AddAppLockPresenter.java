/*
 * Presenter for the add-app-lock screen. It starts background tasks that load the apps not yet
 * locked and that lock a chosen set, and builds both from the attached view's context. Each entry
 * point returns at once when no view is attached. onDestroy cancels whichever tasks are still held
 * and clears their callback links.
 */
package clean.lib.applock.ui.presenter;

import applock2.LockAppsTask;
import applock2.UnlockedAppsLoadTask;

import app.ui.callbacks.DispatchingCallback;

import lockview.AddAppLockView;
import app.scan.presenter.ScanSelectionView;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

import java.util.HashSet;

public class AddAppLockPresenter extends BasePresenter2<AddAppLockView> implements ScanSelectionView {
    public LockAppsTask saveTask;
    public UnlockedAppsLoadTask loadTask;
    /**
     * A single callback object is made per presenter and handed to every LockAppsTask that
     * lockApps starts.
     */
    public final DispatchingCallback listener = new DispatchingCallback(this, 3);

    @Override
    public final void lockApps(HashSet selectedApps) {
        AddAppLockView view = this.view;
        if (view == null) {
            return;
        }
        LockAppsTask task = new LockAppsTask(view.getContext(), selectedApps);
        // Each call overwrites saveTask, so onDestroy cancels only the most recent lock task.
        saveTask = task;
        task.presenterRef = listener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void onDestroy() {
        // Each held task is cancelled and detached, then its field is nulled so a second onDestroy
        // does nothing.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.presenterRef = null;
            loadTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.presenterRef = null;
            saveTask = null;
        }
    }

    @Override
    public final void loadUnlockedApps() {
        AddAppLockView view = this.view;
        if (view == null) {
            return;
        }
        // The assignment inside the call stores the task before it runs, so onDestroy can reach
        // it.
        CollectionUtils2.executeTask(loadTask = new UnlockedAppsLoadTask(view.getContext()), new Void[0]);
    }
}
