/*
 * Content is added together with its text and taken away through two separate methods; the history
 * and the clipboard itself are each cleared separately.
 */
package contract;

import clean.lib.clipboardmanager.model.ClipContent;

import presenter.BasePresenter;

/**
 * What the clipboard manager screen asks of its presenter.
 */
public interface ClipboardPresenterContract extends BasePresenter {
    void clearHistory();

    void clearClipboard();

    void markAllViewed();

    void deleteClipContent(ClipContent content);

    void addClipContent(ClipContent content, String text);

    void removeClipContent(ClipContent content);
}
