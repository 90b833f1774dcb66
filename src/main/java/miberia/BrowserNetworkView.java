package miberia;

/**
 * Like BrowserLoadView, this extends the presenter base rather than a view interface.
 */
public interface BrowserNetworkView extends presenters.BasePresenter {

    void showNoNetwork();

    void onNetworkRetry();

    void hideNoNetwork();
}
