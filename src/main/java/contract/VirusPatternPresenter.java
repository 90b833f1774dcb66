/*
 * Starts and cancels the pattern update, and hands its result to a given view.
 */
package contract;

import mvp.BaseView;

import presenter.BasePresenter;

/**
 * The virus pattern update screen's presenter.
 */
public interface VirusPatternPresenter extends BasePresenter {
    void cancelTasks();

    void handleResult(BaseView view);

    void startUpdate();
}
