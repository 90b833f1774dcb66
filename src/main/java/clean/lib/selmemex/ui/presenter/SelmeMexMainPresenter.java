/*
 * Runs three background tasks for a JunkResultView: loading the game list, a ClearNewFlagTask for
 * one GameApp, and deleting a selected set. Each entry point reads the view and returns when it is
 * null. It then builds the task with the view's Context, attaches the matching listener held in a
 * final field, and runs it through CollectionUtils2.executeTask. A finished load goes to showGames
 * and a finished deletion goes to onGameListChanged. The flag task's listener is an empty
 * NoOpLoadListener, and onDetachView unhooks and cancels all three tasks.
 */
package clean.lib.selmemex.ui.presenter;

import clean.lib.selmemex.model.GameApp;
import app.util2.CollectionUtils2;
import app.scan.view.AppUninstallView;
import app.scan.view.JunkResultView;
import app.core.Logger2;
import mvp.BasePresenter2;
import selmemex.task.ClearNewFlagTask;
import selmemex.task.DeleteAppsTask;
import selmemex.task.LoadGameListTask;
import app.task.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class SelmeMexMainPresenter extends BasePresenter2<JunkResultView> implements AppUninstallView {

    public static final Logger2 LOG = Logger2.forClass(SelmeMexMainPresenter.class);

    public LoadGameListTask listTask;
    public ClearNewFlagTask appTask;
    public DeleteAppsTask residualTask;

    public final LoadGameListTask.Callback listListener = new LoadGameListTask.Callback() {
        @Override
        public final void onLoadStart(String message) {
            // Load start is only logged here; unlike RemoveGamePresenter, the view is not told to
            // show loading.
            LogUtil.appendAndLog(new StringBuilder("==> onLoadStart: "), message, SelmeMexMainPresenter.LOG);
        }

        @Override
        public final void onLoadComplete(ArrayList apps) {
            LOG.debug("==> onLoadComplete");
            JunkResultView v = view;
            if (v == null) return;
            v.showGames(apps);
        }
    };

    /**
     * Because this listener is empty, nothing from the task started by analyzeApp reaches the
     * view.
     */
    public final ClearNewFlagTask.Callback appListener = new NoOpLoadListener();

    public final DeleteAppsTask.Callback residualListener = new DeleteAppsTask.Callback() {
        @Override
        public final void onDeleted() {
            JunkResultView v = view;
            if (v == null) return;
            // After deletion the view is only told that the list changed, and no new data is
            // handed to it.
            v.onGameListChanged();
        }
    };

    @Override
    public final void loadGameList() {
        JunkResultView v = view;
        if (v == null) return;
        listTask = new LoadGameListTask(v.getContext());
        listTask.callback = listListener;
        CollectionUtils2.executeTask(listTask, new Void[0]);
    }

    @Override
    public final void analyzeApp(GameApp app) {
        JunkResultView v = view;
        if (v == null) return;
        // Each call replaces appTask, so if analyzeApp runs twice, onDetachView cancels only the
        // second task.
        appTask = new ClearNewFlagTask(v.getContext(), app);
        appTask.callback = appListener;
        CollectionUtils2.executeTask(appTask, new Void[0]);
    }

    @Override
    public final void cleanResiduals(HashSet selected) {
        JunkResultView v = view;
        if (v == null) return;
        // A null or empty selection starts no task, so onGameListChanged is not called for it.
        if (selected != null && !selected.isEmpty()) {
            // The selection is copied into a new ArrayList, so the running task does not see later
            // edits to the caller's set.
            residualTask = new DeleteAppsTask(v.getContext(), new ArrayList<>(selected));
            residualTask.callback = residualListener;
            CollectionUtils2.executeTask(residualTask, new Void[0]);
        }
    }

    @Override
    public final void onDetachView() {
        if (listTask != null) {
            // Each task is detached from its listener before cancelling and then dropped, so
            // calling onDetachView twice is harmless.
            listTask.callback = null;
            listTask.cancel(true);
            listTask = null;
        }
        if (appTask != null) {
            appTask.callback = null;
            appTask.cancel(true);
            appTask = null;
        }
        if (residualTask != null) {
            residualTask.callback = null;
            residualTask.cancel(true);
            residualTask = null;
        }
    }

}
