package app.scan.presenter;

import java.util.HashSet;

import app.applock.list.SectionHeaderItem;

/**
 * Receives the selected set and section headers, and clears the selection.
 */
public interface CleanSelectionView extends contract.BasePresenter {
    void showSelection(HashSet selected);

    void showSection(SectionHeaderItem item);

    void clearSelection();
}
