/*
 * Calls the recycle bin screen makes on its presenter; clean and restore take the chosen recycled
 * files as an untyped set.
 */
package mvp;

import java.util.HashSet;

import presenter.BasePresenter;

/**
 * Presenter of the file recycle bin.
 */
public interface RecycleBinPresenterContract extends BasePresenter {
    /** Reads the bin again and shows it. */
    void refreshData();

    void cancelTasks();

    /** Deletes the given recycled files for good. */
    void startClean(HashSet files);

    /** Puts the given recycled files back where they came from. */
    void startRestore(HashSet files);
}
