package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * Presenter of the add-game screen: loads the installed apps and stores one as a game.
 */
public interface AppActionView extends presenter.BasePresenter {
    void loadApps();

    void addGame(GameApp app);
}
