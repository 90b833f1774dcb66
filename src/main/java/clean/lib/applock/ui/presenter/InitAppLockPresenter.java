package clean.lib.applock.ui.presenter;

import android.content.Context;

import applock2.InstalledAppsLoadTask;

import app.scan.presenter.PackageListView;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

/**
 * Loads the installed apps for first-time app lock setup in a background task.
 */
public class InitAppLockPresenter extends BasePresenter2<PackageListView> {
    public InstalledAppsLoadTask initTask;
    public final InstalledAppsLoadTask.AppLockPresenterRef listener = new InstalledAppsLoadTask.AppLockPresenterRef() {
    };

    @Override
    public final void onStart() {
        PackageListView view = this.view;
        if (view != null) {
            Context context = view.getContext();
            InstalledAppsLoadTask task = new InstalledAppsLoadTask();
            // Keeps the application context rather than the view's, so the task does not hold on
            // to the screen.
            task.context = context.getApplicationContext();
            initTask = task;
            task.presenterRef = listener;
            CollectionUtils2.executeTask(task, new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        if (initTask != null) {
            // Clears the callback before cancelling, so a finishing task cannot report to this
            // presenter.
            initTask.presenterRef = null;
            initTask.cancel(true);
            initTask = null;
        }
    }
}
