/*
 * Adds one GameApp to the game store off the main thread and, when the store reports success, asks
 * the presenter's view to remove that app from its list. callback, repository and app are public
 * fields that must be set before execution; a null app yields false without touching the store.
 */
package selmemex.task;

import app.selmemex.GameAppStore;
import app.scan.view.AppDetailView;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.AddGamePresenter.AddListener;

public final class AddAppTask extends app.core.BaseAsyncTask<Void, Void, Boolean> {
    public Callback callback;

    public GameAppStore repository;

    public GameApp app;

    public interface Callback {
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Boolean added) {
        if (added.booleanValue()) {
            Callback callback = this.callback;
            if (callback != null) {
                GameApp app = this.app;
                // Callback declares no methods, so it is cast to AddListener to reach the
                // presenter; any other implementation throws ClassCastException here.
                AppDetailView appDetailView = (AppDetailView) ((AddListener) callback).presenter.view;
                if (appDetailView != null) {
                    appDetailView.removeApp(app);
                }
            }
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        Boolean bool = Boolean.FALSE;
        GameApp app = this.app;
        if (app != null) {
            bool = Boolean.valueOf(this.repository.addGame(app));
        }
        return bool;
    }
}
