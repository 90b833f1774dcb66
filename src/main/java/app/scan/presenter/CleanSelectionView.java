package app.scan.presenter;

import java.util.HashSet;

import app.applock.list.SectionHeaderItem;

/**
 * The app lock list presenter: acts on a header's button, locks the selected apps and loads the
 * unlocked apps.
 */
public interface CleanSelectionView extends presenter.BasePresenter {
    void selectApps(HashSet selected);

    void onHeaderClick(SectionHeaderItem item);

    void loadLockStatus();
}
