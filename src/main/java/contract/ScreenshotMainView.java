/*
 * Callbacks that the screenshot presenter drives: a loading state, then the grouped list with its
 * total size, then a clean's progress dialog, its progress updates and the final count.
 */
package contract;

import java.util.List;

import app.screenshot.ScreenshotAdapter;
import mvp.BaseView;

/**
 * Screen of the screenshot cleaner: the grouped screenshot list and the progress of a clean.
 */
public interface ScreenshotMainView extends BaseView {
    void showLoading();

    void showScreenshots(long totalSize, List<ScreenshotAdapter> screenshotSection);

    void showProgressDialog(int count);

    void updateProgress(int progress);

    void showCleanResult(int count);
}
