package app.scan.presenter;

import java.util.HashSet;

/**
 * Receives the selected set, or is told to clear it.
 */
public interface ScanSelectionView extends contract.BasePresenter {
    void showSelection(HashSet selected);

    void clearSelection();
}
