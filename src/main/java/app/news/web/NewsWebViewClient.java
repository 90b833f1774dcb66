/*
 * Reacts to NewsActivity's WebView page events. Page start and finish both recompute the back and
 * forward disabled flags and redraw the title bar, and finish also stops the pull-to-refresh
 * spinner. Main-frame load errors show a short toast and stop the spinner, and certificate errors
 * open a yes/no dialog that holds the pending SslErrorHandler.
 */
package app.news.web;

import app.elvifen.callback.DialogActionListener;

import app.clean.ui.DialogClickListener;

import app.task.LogUtil;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import clean.lib.news.ui.activity.NewsActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public final class NewsWebViewClient extends WebViewClient {

    public static final int DEFAULT_CODE = 0;
    public final NewsActivity activity;

    public NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtil.appendAndLog(new StringBuilder("==> onPageFinished, url: "), url, NewsActivity.LOG);
        // History can change between start and finish, so the flags are recomputed at both points
        // rather than once.
        activity.backAction.disabled = !view.canGoBack();
        activity.forwardAction.disabled = !view.canGoForward();
        activity.titleBar.update();
        // Ends the refresh indicator that a pull-to-refresh gesture may have started; the error
        // path does the same, so the spinner stops either way.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.appendAndLog(new StringBuilder("==> onPageStarted, url: "), url, NewsActivity.LOG);
        activity.backAction.disabled = !view.canGoBack();
        activity.forwardAction.disabled = !view.canGoForward();
        activity.titleBar.update();
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        NewsActivity.LOG.error("==> onReceivedError, errorCode: " + error.getErrorCode() + ", description: " + error.getDescription(), null);
        // Failures of images, scripts and other subresources are only logged, so one broken asset
        // does not show a network-error toast.
        if (!request.isForMainFrame()) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        NewsActivity.LOG.error("==> onReceivedSslError", null);
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(activity);
        builder.setMessage(R.string.ssl_error_message);
        // Both buttons get the same handler; the WebView keeps this load waiting until that
        // handler is told to proceed or cancel.
        builder.setPositiveButton(R.string.yes, new DialogActionListener(handler, 1));
        builder.setNegativeButton(R.string.no, new DialogClickListener(handler, 3));
        Dialog dialog = builder.create();
        // Ties the dialog to the activity that owns the WebView.
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

}
