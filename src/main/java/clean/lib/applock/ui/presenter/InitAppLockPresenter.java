/*
 * Loads installed apps for the first-time app-lock setup. onStart builds an InstalledAppsLoadTask
 * with the application context, links it to a TaskCallback and runs it, and onDestroy detaches and
 * cancels it. Nothing starts if no view is attached at onStart.
 */
package clean.lib.applock.ui.presenter;

import android.content.Context;

import applock2.InstalledAppsLoadTask;

import lockview.InitAppLockView;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

public class InitAppLockPresenter extends BasePresenter2<InitAppLockView> {
    public InstalledAppsLoadTask initTask;
    /**
     * Made once per presenter, so tasks from repeated onStart calls all report through the same
     * callback.
     */
    public final InstalledAppsLoadTask.AppLockPresenterRef listener = new TaskCallback(this);

    @Override
    public final void onStart() {
        InitAppLockView view = this.view;
        if (view != null) {
            Context context = view.getContext();
            InstalledAppsLoadTask task = new InstalledAppsLoadTask();
            task.context = context.getApplicationContext();
            // Each onStart replaces initTask, so onDestroy cancels only the most recently started
            // task.
            initTask = task;
            task.presenterRef = listener;
            CollectionUtils2.executeTask(task, new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        if (initTask != null) {
            // The task is detached before it is cancelled, so once the presenter is destroyed it
            // no longer holds the callback.
            initTask.presenterRef = null;
            initTask.cancel(true);
            initTask = null;
        }
    }

    /**
     * Hands the load task's results back to its presenter.
     */
    public static final class TaskCallback implements InstalledAppsLoadTask.AppLockPresenterRef {
        /**
         * Set once in the constructor, so the callback holds the presenter for as long as a task
         * holds the callback.
         */
        public final InitAppLockPresenter presenter;

        public TaskCallback(InitAppLockPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
