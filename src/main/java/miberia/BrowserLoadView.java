package miberia;

/**
 * Despite its name, this extends the presenter base, not a view interface.
 */
public interface BrowserLoadView extends presenter.BasePresenter {

    void reloadData();

    void showLoadMore();

    void hideLoadMore();

    void onRetry();

    boolean hasMoreItems();

    boolean isEmptyState();

    boolean isSelectionMode();
}
