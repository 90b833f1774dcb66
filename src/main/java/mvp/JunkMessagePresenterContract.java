/*
 * Calls a category screen makes on its presenter, including cancelTasks to stop its running work.
 * filterJunk takes the groups and the chosen files as untyped collections.
 */
package mvp;

import java.util.HashSet;
import java.util.List;

import clean.lib.whatsappcleaner.model.FileInfo;
import presenter.BasePresenter;

/**
 * Presenter of the WhatsApp category screen.
 */
public interface JunkMessagePresenterContract extends BasePresenter {
    /** Groups the category's files by date for the screen. */
    void loadJunkSize(List<FileInfo> files);

    void cancelTasks();

    /** Moves the selected files to the file recycle bin and drops them from the groups. */
    void filterJunk(List groups, HashSet files);
}
