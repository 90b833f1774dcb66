package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * Presenter of the game booster's main screen: loads the stored games, clears an app's new flag
 * and deletes the chosen games.
 */
public interface AppUninstallView extends presenter.BasePresenter {
    void loadGameList();

    void analyzeApp(GameApp app);

    void cleanResiduals(java.util.HashSet selected);
}
