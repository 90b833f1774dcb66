/*
 * Ties a WebView's loading state to PrivacyPolicyActivity's swipe-refresh spinner, switching it on
 * when a page starts and off when it finishes. An error on the main page also stops the spinner,
 * shows a short network-error toast and closes the activity.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import clean.lib.main.ui.activity.PrivacyPolicyActivity;

import fileexplorer.filemanager.ds.R;

public final class PrivacyPolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * This overload is also called for failed subresources, which are ignored; only a failed main
     * page stops the spinner and finishes the activity.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            return;
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
