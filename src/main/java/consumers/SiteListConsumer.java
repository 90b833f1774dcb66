/*
 * Hands a received list to the presenter's current view, read afresh on each accept.
 */
package consumers;

import java.util.List;

import app.screenshot.contract.RecycleBinView;
import clean.lib.securebrowser.ui.presenter.WebBrowserPresenter;
import util.function.ThrowingConsumer;

/**
 * Hands the browser start page its site shortcuts, on the main thread, while the page is shown.
 */
public final class SiteListConsumer implements ThrowingConsumer {

    public final WebBrowserPresenter presenter;

    public SiteListConsumer(WebBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The cast throws ClassCastException if the presenter's view is of another type.
        RecycleBinView view = (RecycleBinView) presenter.view;
        // A list that arrives after the page has gone is dropped.
        if (view == null) {
            return;
        }
        // The unchecked cast throws if o is not a List; the list is passed on as it came.
        view.showRecycleItems((List) o);
    }
}
