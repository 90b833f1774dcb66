/*
 * Drives the browser activity's UI from WebView page events. A link tap either loads in the
 * WebView or opens an outside app. Page start and finish update home-page mode, the location bar,
 * the navigation buttons and the presenter. about:blank stands for the home page and skips the
 * page-finished work.
 */
package webui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.DarkModeSettings;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import model.BookmarkItem;

/**
 * Page events of the secure browser. The blank page is the browser's home page; every other page
 * updates the location bar and the buttons, is written to the history once loaded and gets the
 * night-mode style while dark mode is on.
 */
public final class WebViewClientImpl extends WebViewClient {
    public static final String BLANK_PAGE = "about:blank";

    public final WebBrowserActivity activity;

    public WebViewClientImpl(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // A bookmarked page that redirects keeps its bookmark under the new address.
            BookmarkItem bookmark = activity.getBookmarkByUrl(view.getUrl());
            if (bookmark != null) {
                // The entry is keyed by the new address and keeps the bookmark's own URL and id,
                // so the redirected page still counts as bookmarked.
                activity.redirectUrlMap.put(uri.toString(), new WebBrowserActivity.BookmarkEntry(bookmark.url, bookmark.id));
            }
            // false lets the WebView load the http or https page itself.
            return false;
        }
        // Other schemes (market:, tel:, intent apps) are handed to the app that opens them.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WebBrowserActivity.LOG.info("No app opens " + uri);
        }
        // true stops the WebView from loading the scheme, whether or not an app took it.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebBrowserActivity.LOG.debug("==> onPageStarted, url: " + url);
        if (BLANK_PAGE.equals(url)) {
            activity.showHomePage();
            activity.updateNavigationButtons();
            return;
        }
        // Any page other than the blank one ends home-page mode.
        if (activity.inHomePageMode) {
            activity.exitHomePageMode();
        }
        activity.lastUrl = url;
        // The URL shows until onPageFinished replaces it with the page title.
        activity.locationBar.setTitle(url);
        activity.updateNavigationButtons();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebBrowserActivity.LOG.debug("==> onPageFinished, url: " + url);
        // Buttons update first, also for the blank page, since back and forward state changes with
        // every load.
        activity.updateNavigationButtons();
        if (BLANK_PAGE.equals(url)) {
            return;
        }
        activity.locationBar.showRefreshButton();
        activity.showEmpty();
        String title = view.getTitle();
        // Only a new title is set, so repeated finishes of the same page leave the bar alone.
        if (title != null && !title.equals(activity.lastTitle)) {
            activity.lastTitle = title;
            activity.locationBar.setTitle(title);
        }
        // The style is applied after each finish, because a newly loaded page starts without
        // injected CSS.
        if (DarkModeSettings.isDarkModeEnabled(activity)) {
            WebBrowserActivity.injectNightModeCss(activity);
        }
        if (activity.presenterDelegate.getPresenter() != null) {
            // title may be null here; the presenter gets it as it is.
            activity.presenterDelegate.getPresenter().onNameChanged(url, title);
        }
    }
}
