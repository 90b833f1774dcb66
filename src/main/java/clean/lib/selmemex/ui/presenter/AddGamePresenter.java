package clean.lib.selmemex.ui.presenter;

import clean.lib.selmemex.model.GameApp;
import app.util2.CollectionUtils2;
import app.scan.view.AppActionView;
import app.scan.view.AppDetailView;
import app.core.Logger2;
import mvp.BasePresenter2;
import app.selmemex.GameAppStore;
import selmemex.task.AddAppTask;
import selmemex.task.LoadAppsTask;

import java.util.ArrayList;

/**
 * Starts load and add tasks for the attached view and passes their callbacks on to it. Every
 * callback returns quietly once the view has detached.
 */
public class AddGamePresenter extends BasePresenter2<AppDetailView> implements AppActionView {

    public static final Logger2 LOG = Logger2.forClass(AddGamePresenter.class);

    public AddAppTask addTask;
    public LoadAppsTask loadTask;

    public final LoadAppsTask.Callback loadListener = new LoadAppsTask.Callback() {
        @Override
        public void onLoadStart(String message) {
            LOG.debug("==> onLoadStart");
            // The view is read once so the null check and the call below see the same reference,
            // even if the view detaches in between.
            AppDetailView v = view;
            if (v == null) return;
            // The progress message becomes the name of a throwaway GameApp, so loading and adding
            // can share updateAppProgress.
            GameApp temp = new GameApp();
            temp.name = message;
            v.updateAppProgress(temp);
        }

        @Override
        public void onLoadComplete(ArrayList<GameApp> installedApps) {
            LOG.debug("==> onLoadComplete");
            AppDetailView v = view;
            if (v == null) return;
            v.showLoadedApps(installedApps);
        }
    };

    public final AddAppTask.Callback addListener = new AddAppTask.Callback() {
        @Override
        public void onAddStart(GameApp app) {
            LOG.debug("==> onAddStart");
            AppDetailView v = view;
            if (v == null) return;
            v.updateAppProgress(app);
        }

        @Override
        public void onAppAdded(GameApp app) {
            LOG.debug("==> onAppAdded");
            AppDetailView v = view;
            if (v == null) return;
            v.showAppAdded(app);
        }
    };

    @Override
    public final void loadApps() {
        AppDetailView v = view;
        if (v == null) return;
        loadTask = new LoadAppsTask();
        loadTask.repository = GameAppStore.getInstance(v.getContext());
        loadTask.callback = loadListener;
        CollectionUtils2.executeTask(loadTask, new Void[0]);
    }

    @Override
    public final void addGame(GameApp app) {
        AppDetailView v = view;
        if (v == null) return;
        addTask = new AddAppTask();
        addTask.repository = GameAppStore.getInstance(v.getContext());
        addTask.app = app;
        addTask.callback = addListener;
        CollectionUtils2.executeTask(addTask, new Void[0]);
    }

    @Override
    public final void cancelAll() {
        if (loadTask != null) {
            // The callback is cleared before cancelling so the task holds no link back to this
            // presenter. The field is then nulled so a second cancelAll does nothing.
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (addTask != null) {
            addTask.callback = null;
            addTask.cancel(true);
            addTask = null;
        }
    }

}
