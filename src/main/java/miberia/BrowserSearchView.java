/*
 * Declares the callbacks of a browser search screen: a URL prompt, progress and loading state,
 * error text, and a result URL with a back-navigation flag.
 */
package miberia;

import android.content.Context;

import mvp.BaseView;

/**
 * WebBrowser search view
 */
public interface BrowserSearchView extends BaseView {

    void showUrlPrompt(String url);

    void showProgress();

    void hideProgress();

    void showError(String error);

    void setLoading(boolean loading);

    void showSearchResult(String url, boolean canGoBack);

    Context getContext();
}
