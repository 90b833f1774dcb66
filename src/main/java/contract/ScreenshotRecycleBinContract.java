/*
 * Presenter calls of the screenshot recycle bin: reload its groups, and delete or restore a chosen
 * list of items.
 */
package contract;

import java.util.ArrayList;

import presenter.BasePresenter;

/**
 * Presenter of the screenshot recycle bin.
 */
public interface ScreenshotRecycleBinContract extends BasePresenter {
    /**
     * Reads the recycle bin again and hands its groups to the view.
     */
    void reloadRecycleBin();

    void deleteItems(ArrayList items);

    void restoreItems(ArrayList items);
}
