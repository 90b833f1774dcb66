/*
 * Drives the screen that lists ignored apps. onStart calls loadIgnoreList, which runs an
 * AppListLoadTask over the AntivirusIgnoreStore with useCachedList set and reports to
 * LoadAppsCallback. executeQuery runs an IgnoreListUpdateTask for one entry, with add set to
 * false, and reports through the DispatchingCallback. The two task fields hold the last load and
 * the last update, so cancelTasks can detach and cancel both. Each action returns without effect
 * while no view is attached.
 */
package clean.lib.antivirus.ui.presenter;

import android.content.Context;

import java.util.List;

import app.util2.CollectionUtils2;
import mvp.BasePresenter2;
import antivirus.report.AntivirusIgnoreStore;
import app.ui.callbacks.DispatchingCallback;
import contract.IgnoreListPresenter;
import contract.IgnoreListView;
import app.core.Logger2;
import model.IgnoreItem;
import antivirus.task.AppListLoadTask;
import antivirus.task.IgnoreListUpdateTask;

/**
 * Presenter for the screen with the list of ignored applications.
 *
 */
public class AntivirusIgnoreListMainPresenter extends BasePresenter2<IgnoreListView> implements IgnoreListPresenter {

    public static final Logger2 logger = Logger2.forClass(AntivirusIgnoreListMainPresenter.class);

    /**
     * A single callback instance is shared by every load this presenter starts.
     */
    public final LoadAppsCallback listener = new LoadAppsCallback();

    /**
     * Hears the ignore list load, which shows its progress and the list on the presenter's view;
     * the view is checked because the load can finish after the screen has detached.
     */
    public final class LoadAppsCallback implements AppListLoadTask.AppListCallback {
        public final AntivirusIgnoreListMainPresenter presenter = AntivirusIgnoreListMainPresenter.this;
    }

    public AppListLoadTask loadTask;

    public IgnoreListUpdateTask pendingTask;

    /**
     * This callback, built around this presenter, receives the results of the update tasks started
     * by executeQuery.
     */
    public final DispatchingCallback callback = new DispatchingCallback(this, 0);

    /** The screen shows the ignored apps each time it comes up. */
    @Override
    public final void onStart() {
        // The list is reloaded every time the screen starts, so changes made while it was hidden
        // show up.
        loadIgnoreList();
    }

    @Override
    public final void loadIgnoreList() {
        IgnoreListView view = this.view;
        if (view == null) {
            return;
        }
        AppListLoadTask task = new AppListLoadTask();
        task.ignoreListModel = AntivirusIgnoreStore.getInstance(view.getContext());
        task.useCachedList = true;

        // The task is stored before it runs, so cancelTasks can reach it while it is in flight.
        this.loadTask = task;
        task.listener = this.listener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void cancelTasks() {
        if (loadTask != null) {
            // The listener is cleared before cancelling, so the cancelled load has no callback to
            // report to.
            loadTask.listener = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (pendingTask != null) {
            pendingTask.listener = null;
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    @Override
    public final void executeQuery(IgnoreItem itemData) {
        IgnoreListView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        final IgnoreListUpdateTask task = new IgnoreListUpdateTask();
        task.ignoreListModel = AntivirusIgnoreStore.getInstance(context);
        // executeQuery always sets add to false and never to true for the entry it passes.
        task.add = false;
        task.entry = itemData;

        // A new update replaces the stored reference, and cancelTasks can then reach only the
        // latest update.
        this.pendingTask = task;
        task.listener = callback;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

}
