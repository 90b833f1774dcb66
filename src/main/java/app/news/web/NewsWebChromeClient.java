/*
 * Drives NewsActivity's progress bar from WebView load progress and, once loading completes,
 * refreshes the back and forward actions and the title bar. All state it touches is held by the
 * activity.
 */
package app.news.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import clean.lib.news.ui.activity.NewsActivity;

public final class NewsWebChromeClient extends WebChromeClient {

    public final NewsActivity activity;

    public NewsWebChromeClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        NewsActivity.LOG.debug("==> onProgressChanged, newProgress: " + newProgress);
        // At 100 or more the bar is hidden and each action is disabled when the WebView's history
        // cannot move that way; below 100 the bar is shown with the current value.
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.backAction.disabled = !view.canGoBack();
            activity.forwardAction.disabled = !view.canGoForward();
            activity.titleBar.update();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }

}
