/*
 * Ties the privacy policy activity's swipe refresh spinner to WebView page loading: the spinner
 * turns on when a page starts and off when it finishes. The activity's swipeRefreshLayout must
 * exist before the first page starts loading.
 */
package app.listener;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fileexplorer.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyWebClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The spinner is turned on only after the WebViewClient default handling has run.
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
