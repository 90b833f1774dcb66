/*
 * Handles a dialog button press for one of two dialogs, chosen by kind: 0 is the browser's
 * save-download dialog, and any other value is the bookmark edit dialog. target, first and second
 * are stored untyped and cast per kind. Callers must therefore pass the path and file name strings
 * for kind 0, and the title and URL EditText fields otherwise, or a ClassCastException follows.
 * With permissions held, the download branch hands the path and name to the activity's presenter.
 * Without them, it requests the permissions through a CallbackDispatcher.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.screenshot.contract.ScreenshotItemView;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

import mvp.ChartHost;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseDialogFragment.ThinkDialogFragment target;
    public final Object first;
    public final Object second;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                WebBrowserActivity.SaveDownloadDialogFragment fragment = (WebBrowserActivity.SaveDownloadDialogFragment) target;
                String downloadPath = (String) first;
                String fileName = (String) this.second;

                int i = WebBrowserActivity.SaveDownloadDialogFragment.RESERVED;
                WebBrowserActivity activity = (WebBrowserActivity) fragment.getActivity();
                // A fragment that is no longer attached has no activity, so the click is dropped.
                if (activity != null) {
                    // With the permissions already granted, a downloading toast is shown and the
                    // download path and name go straight to the presenter.
                    if (activity.clipboardManager.hasPermissions(WebBrowserActivity.PERMISSIONS)) {
                        Toast.makeText(activity.getApplicationContext(), R.string.downloading, Toast.LENGTH_SHORT).show();
                        activity.presenterDelegate.getPresenter().onPathChanged(downloadPath, fileName);
                        return;
                    }

                    // Otherwise the permissions are requested, and the kind 0 dispatcher carries
                    // the activity, path and name into the result callback.
                    activity.clipboardManager.startRequest(WebBrowserActivity.PERMISSIONS, new CallbackDispatcher(0,
                            activity, downloadPath, fileName), false);
                    return;
                }
                return;
            default:
                WebBrowserBookmarkActivity.BookmarkEditDialog dialog3 = (WebBrowserBookmarkActivity.BookmarkEditDialog) this.target;
                EditText titleTextView = (EditText) this.first;
                EditText urlEditText = (EditText) this.second;
                int i2 = WebBrowserBookmarkActivity.BookmarkEditDialog.DEFAULT_ID;

                String title = titleTextView.getText().toString();
                String url = urlEditText.getText().toString();
                // Both fields must be non-empty. A blank title or URL makes the click do nothing.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    ChartHost host = (WebBrowserBookmarkActivity) dialog3.getActivity();
                    // The presenter receives the dialog's bookmarkId with the title and URL, and
                    // onListCleared is then called on that same presenter.
                    long id = dialog3.bookmarkId;
                    ((ScreenshotItemView) host.presenterDelegate.getPresenter()).onItemAdded(id, title, url);
                    ((ScreenshotItemView) host.presenterDelegate.getPresenter()).onListCleared();
                    return;
                }
                return;
        }
    }


    /**
     * kind comes last here but first among the fields, so the argument order differs from the
     * field order.
     */
    public ButtonClickListener(BaseDialogFragment.ThinkDialogFragment fragment, 
            Object first, Object second, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.first = first;
        this.second = second;
    }

}
