/*
 * A presenter contract that shows a set of selected items or a loading state.
 */
package app.scan.view;

public interface AppSelectionView extends presenter.BasePresenter {
    void showSelection(java.util.HashSet selected);

    void showLoading();
}
