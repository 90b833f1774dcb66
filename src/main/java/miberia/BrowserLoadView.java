package miberia;

/**
 * Despite its name, this extends the presenter base, not a view interface.
 */
public interface BrowserLoadView extends presenter.BasePresenter {

    /** Takes the view the presenter reports to; runs before any other call. */
    void init(mvp.BaseView view);

    /** Stops the test and lets go of what init set up. */
    void reset();

    void reloadData();

    void showLoadMore();

    void hideLoadMore();

    void onRetry();

    boolean hasMoreItems();

    boolean isEmptyState();

    boolean isSelectionMode();
}
