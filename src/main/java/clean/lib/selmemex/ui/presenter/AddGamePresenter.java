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

    public final LoadAppsTask.Callback loadListener = new LoadListener(this);

    public final AddAppTask.Callback addListener = new AddListener(this);

    /**
     * Lets the load task reach this presenter's view when it starts and when it finishes.
     */
    public static final class LoadListener implements LoadAppsTask.Callback {
        public final AddGamePresenter presenter;

        public LoadListener(AddGamePresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Lets the add task reach this presenter's view once the game is stored.
     */
    public static final class AddListener implements AddAppTask.Callback {
        public final AddGamePresenter presenter;

        public AddListener(AddGamePresenter presenter) {
            this.presenter = presenter;
        }
    }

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
    public final void onDetachView() {
        if (loadTask != null) {
            // The callback is cleared before cancelling so the task holds no link back to this
            // presenter. The field is then nulled so a second onDetachView does nothing.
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
