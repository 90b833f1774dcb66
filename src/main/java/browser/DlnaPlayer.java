/*
 * Click handler for the bookmark dialog's add button: reads both fields and stops on an empty one
 * or a missing activity. Otherwise it hands the title, address and a null third value to the
 * activity's presenter through showThumbnail.
 */
package browser;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.screenshot.contract.ScreenshotItemView;

import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

/**
 * Add button of the bookmark dialog in add mode: stores a new bookmark with the typed title and
 * address. The bookmark list refreshes once the row is written.
 */
public final class DlnaPlayer implements DialogInterface.OnClickListener {
    public final WebBrowserBookmarkActivity.BookmarkEditDialog dialog;
    public final EditText titleText;
    public final EditText urlText;

    public DlnaPlayer(WebBrowserBookmarkActivity.BookmarkEditDialog dialog, EditText titleText, EditText urlText) {
        this.dialog = dialog;
        this.titleText = titleText;
        this.urlText = urlText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Text is taken as typed, without trimming, so a title of only spaces passes the empty
        // check.
        String title = titleText.getText().toString();
        String url = urlText.getText().toString();
        // An empty title or address adds nothing.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        // The presenter reached from here is cast to ScreenshotItemView; a presenter of another
        // type would throw ClassCastException.
        WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        ((ScreenshotItemView) activity.presenterDelegate.getPresenter()).showThumbnail(title, url, null);
    }
}
