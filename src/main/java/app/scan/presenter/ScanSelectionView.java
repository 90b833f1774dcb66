package app.scan.presenter;

import java.util.HashSet;

/**
 * The add-apps presenter: locks the selected apps and loads the unlocked ones.
 */
public interface ScanSelectionView extends presenter.BasePresenter {
    void lockApps(HashSet selected);

    void loadUnlockedApps();
}
