/*
 * Contract extending BasePresenter for toggling a loading state and reporting integer progress.
 */
package ui.contract;

import presenter.BasePresenter;

public interface InterstitialView extends BasePresenter {

    void showLoading();

    void hideLoading();

    void setProgress(int progress);
}
