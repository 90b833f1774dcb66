/*
 * cleanJunk takes the items, a start time and the total junk size as a long.
 */
package contract;

import app.backup.model.ItemIndex;
import presenter.BasePresenter;

/**
 * Presenter of the junk clean screen.
 */
public interface ICleanJunkPresenter extends BasePresenter {
    void cleanJunk(ItemIndex itemIndex, long cleanStartTime, long totalCleanJunkSize);
}
