package app.callbacks;

import app.presenter.BasePresenter;

/**
 * Callback that is told when loading begins.
 */
public interface ProgressView extends BasePresenter {

    void showLoading();
}
