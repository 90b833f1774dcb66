/*
 * Last step of the history lookup: it hands the matching rows to the presenter's current view, or
 * closes them when no view is attached.
 */
package editurl;

import app.screenshot.contract.ScreenshotView;

import clean.lib.securebrowser.ui.presenter.WebBrowserEditUrlPresenter;

import history.ActionListener;

import util.function.ThrowingConsumer;

/**
 * Shows the matching history rows in the address editor; rows that arrive after the editor has
 * gone are closed.
 */
public final class ResultConsumer implements ThrowingConsumer<ActionListener> {
    public final WebBrowserEditUrlPresenter presenter;

    public ResultConsumer(WebBrowserEditUrlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ActionListener rows) {
        // The view is read on each delivery, so a screen detached after the lookup started is seen
        // here as null.
        ScreenshotView view = (ScreenshotView) presenter.view;
        if (view == null) {
            // No one else will take these rows, so they are closed here before returning.
            rows.close();
            return;
        }
        view.setListener(rows);
    }
}
