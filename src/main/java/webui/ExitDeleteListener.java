/*
 * Confirms deletion of a bookmark from the browser's delete dialog by handing the bookmark id to
 * the activity's presenter.
 */
package webui;

import android.content.DialogInterface;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

/**
 * Positive button of the delete-bookmark dialog: removes the bookmark of the page being shown.
 * The presenter deletes the row and refreshes the bookmark button.
 */
public final class ExitDeleteListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.DeleteBookmarkConfirmDialogFragment fragment;
    public final long bookmarkId;

    public ExitDeleteListener(WebBrowserActivity.DeleteBookmarkConfirmDialogFragment fragment, long bookmarkId) {
        this.fragment = fragment;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebBrowserActivity activity = (WebBrowserActivity) fragment.getActivity();
        // A dialog left without its activity deletes nothing.
        if (activity == null || activity.presenterDelegate.getPresenter() == null) {
            return;
        }
        // bookmarkId was fixed when the listener was built, so the dialog acts on the bookmark it
        // was opened for.
        activity.presenterDelegate.getPresenter().onProgress(bookmarkId);
    }
}
