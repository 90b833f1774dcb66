/*
 * Extends BasePresenter with calls to show loading and cancel a scan.
 */
package app.callbacks;

import presenter.BasePresenter;

public interface ProgressView extends BasePresenter {

    void showLoading();

    void cancelScan();
}
