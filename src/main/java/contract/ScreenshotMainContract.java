package contract;

import java.util.ArrayList;

import presenter.BasePresenter;

/**
 * Presenter of the screenshot cleaner's main screen.
 */
public interface ScreenshotMainContract extends BasePresenter {
    /**
     * Lists the screenshots again and hands them to the view.
     */
    void reloadScreenshots();

    /**
     * Moves the given screenshots to the screenshot recycle bin.
     */
    void deleteScreenshots(ArrayList screenshotArrayList);
}
