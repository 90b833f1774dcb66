package app.scan.view;

import clean.lib.selmemex.model.GameApp;

/**
 * Reports a pending state, the selected set and a result for one app.
 */
public interface AppUninstallView extends presenter.BasePresenter {
    void showPending();

    void showSelection(java.util.HashSet selected);

    void showResult(GameApp app);
}
