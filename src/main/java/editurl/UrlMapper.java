/*
 * Mapping step of the history lookup: each text from the address field becomes one query on the
 * presenter's bookmark store.
 */
package editurl;

import clean.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

import history.ActionListener;

import io.reactivex.functions.Function;

/**
 * Turns the text typed in the address field into the history rows that match it.
 */
public final class UrlMapper implements Function<String, ActionListener> {
    public final WebBrowserEditUrlPresenter presenter;

    public UrlMapper(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ActionListener apply(String text) {
        // Trimming makes "abc " and " abc" run the same query; a null text throws a
        // NullPointerException here.
        return presenter.bookmarkStore.query(text.trim());
    }
}
