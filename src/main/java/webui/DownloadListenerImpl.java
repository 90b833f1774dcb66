/*
 * Turns a page's download request into the save dialog of the web browser activity.
 */
package webui;

import android.webkit.DownloadListener;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

/**
 * Asks whether to save a file the page wants to download; saving goes through the save dialog.
 */
public final class DownloadListenerImpl implements DownloadListener {
    public final WebBrowserActivity activity;

    public DownloadListenerImpl(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebBrowserActivity.LOG.debug("==> onDownloadStart, url: " + url + ", mimeType: " + mimeType);
        // A finishing activity or a missing web view cannot host the dialog, so the request is
        // dropped.
        if (activity.isFinishing() || activity.webView == null) {
            return;
        }
        // Only the file URL, the current page URL and the MIME type reach the dialog. User agent,
        // content disposition and length are not passed on.
        WebBrowserActivity.SaveDownloadDialogFragment.newInstance(url, activity.webView.getUrl(), mimeType)
                .showSafely(activity, "SaveDialogFragment");
    }
}
