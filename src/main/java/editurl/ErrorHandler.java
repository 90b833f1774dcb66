/*
 * Error step of the address editor's history lookup. It logs the failure and swaps the failed
 * lookup for an empty stream, so the error is not passed on.
 */
package editurl;

import app.core.Logger2;

import clean.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

import history.ActionListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A failed history lookup is logged and ends the lookups quietly; the list keeps what it shows.
 */
public final class ErrorHandler implements Function<Throwable, ObservableSource<ActionListener>> {
    public static final Logger2 LOG = Logger2.forClass(ErrorHandler.class);

    public final WebBrowserEditUrlPresenter presenter;

    public ErrorHandler(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ObservableSource<ActionListener> apply(Throwable error) {
        LOG.error("Query browser history failed", error);
        return Observable.empty();
    }
}
