/*
 * An RxJava Consumer that passes a loaded ClipItem to the presenter's attached view, and does
 * nothing once the view is gone.
 */
package clipload;

import app.clip.model.ClipItem;

import clean.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import contract.ClipboardViewContract;

import io.reactivex.functions.Consumer;

/**
 * Hands the loaded clipboard state to the screen, if one is still attached.
 */
public final class ShowClipContentsConsumer implements Consumer<ClipItem> {
    public final ClipboardManagerPresenter presenter;

    public ShowClipContentsConsumer(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ClipItem item) {
        ClipboardViewContract view = (ClipboardViewContract) presenter.view;
        // The view may have detached while the load ran; then the result is dropped.
        if (view != null) {
            view.showClipboardState(item);
        }
    }
}
