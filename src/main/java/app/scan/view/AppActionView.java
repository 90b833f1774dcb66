package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * Shows or hides an action for a single game app.
 */
public interface AppActionView extends presenter.BasePresenter {
    void showAction(GameApp app);

    void hideAction();
}
