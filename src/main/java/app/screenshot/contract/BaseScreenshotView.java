/*
 * View contract for reporting an error message and checking the clipboard for a URL.
 */
package app.screenshot.contract;

import presenter.BasePresenter;

public interface BaseScreenshotView extends BasePresenter {
    void showError(String message);

    void checkClipboardUrl();
}
