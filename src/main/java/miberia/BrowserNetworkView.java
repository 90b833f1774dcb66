/*
 * Presenter contract for showing, retrying and hiding a no-network state.
 */
package miberia;

public interface BrowserNetworkView extends presenter.BasePresenter {

    void showNoNetwork();

    void onNetworkRetry();

    void hideNoNetwork();
}
