/*
 * Shows a news page in a WebView, taking the URL, title, tracking id and flags from intent extras.
 * onCreate builds a title bar with a close button and back and forward menu items, sets up the
 * progress bar, WebView clients and pull-to-refresh, and logs an open event on first creation.
 * Closing goes through an interstitial ad callback before the activity actually finishes. Pressing
 * back walks the WebView history before leaving the page. The WebView is destroyed and the field
 * nulled in onDestroy, so later calls that use it must not run after that point.
 */
package clean.lib.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.view.inputmethod.PmWuSOdO_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.CommonUtils;
import analytics.Analytics;
import app.ui.BaseActivity2;
import app.main.LogMessages;
import app.diary.handlers.ActionDispatcher;
import app.clean.ui.CallbackDispatcher;
import app.clean.ui.ClickActionListener;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.news.web.NewsWebChromeClient;
import app.news.web.NewsWebViewClient;
import presenter.BasePresenter;

import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

/**
 * 加载 Push 新闻消息的最终页面的 Activity。
 */
public class NewsActivity extends BaseActivity2<BasePresenter> {

    public static final Logger2 LOG = new Logger2("NewsActivity");

    /**
     * Both items are built in onCreate and appended to the title bar's menu list, back first and
     * then forward.
     */
    public TitleBar.MenuItem backAction, forwardAction;

    /**
     * Its maximum is set to 100 in onCreate.
     */
    public HorizontalProgressBar progressBar;
    public WebView webView;
    public TitleBar titleBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API level 25 or lower the override configuration is dropped and super is never
        // called; only newer levels apply it.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
        return;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Intent intent = getIntent();
        // Senders must use these exact key strings, including the "contnet_url" spelling, or the
        // extras read as null or false.
        boolean isDebug = intent.getBooleanExtra("news://is_debug", false);
        String contnetUrl = intent.getStringExtra("news://contnet_url");
        String trackingId = intent.getStringExtra("news://tracking_id");
        String newsTitle = intent.getStringExtra("news://news_title");
        boolean isDelayed = intent.getBooleanExtra("news://is_delayed", false);
        LOG.debug(LogMessages.concatStrings("contentUrl: ", contnetUrl));
        // Tracking id, title and delay flag are logged only for non-debug opens; the URL is logged
        // in every case.
        if (!isDebug) {
            LOG.debug("trackingId: " + trackingId);
            LOG.debug("newsTitle: " + newsTitle);
            LOG.debug("isDelayed: " + isDelayed);
        }
        // A debug open always shows the title "Debug", so the fallback title below only applies to
        // non-debug opens with a missing or empty title.
        if (isDebug) {
            newsTitle = "Debug";
        }

        // The back item's click handler is a dispatcher bound to this activity; the forward item
        // gets its own dispatcher below.
        CallbackDispatcher backDispatcher = new CallbackDispatcher(this, 10);
        TitleBar.MenuItem backItem = new TitleBar.MenuItem();
        backItem.icon = new TitleBar.MenuIcon(R.drawable.ic_vector_browser_backward);
        backItem.text = new TitleBar.MenuText(R.string.go_back);
        backItem.visible = true;
        backItem.clickListener = backDispatcher;
        this.backAction = backItem;
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 11);
        TitleBar.MenuItem forwardItem = new TitleBar.MenuItem();
        forwardItem.icon = new TitleBar.MenuIcon(R.drawable.ic_vector_browser_forward);
        forwardItem.text = new TitleBar.MenuText(R.string.forward);
        forwardItem.visible = true;
        forwardItem.clickListener = actionDispatcher;
        this.forwardAction = forwardItem;
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        // A null or empty title falls back to the R.string.news text.
        configure.setTitle(TextUtils.isEmpty(newsTitle) ? getString(R.string.news) : newsTitle);
        TitleBar.ButtonConfig navigation = new TitleBar.ButtonConfig(
                new TitleBar.MenuIcon(R.drawable.ic_vector_close),
                new ClickActionListener(this, 21)
        );
        // The close button and both menu items are set on the title bar before configure.apply(),
        // so apply sees all of them.
        TitleBar titleBar = this.titleBar;
        titleBar.leftButton = navigation;
        TitleBar.MenuItem backItemCopy = backAction;
        titleBar.menuItems.add(backItemCopy);
        TitleBar.MenuItem forwardItemCopy = forwardAction;
        titleBar.menuItems.add(forwardItemCopy);
        configure.apply();

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        // The view is stored in the field because onDestroy and onBackPressed use it later.
        WebView web = findViewById(R.id.webView);
        webView = web;
        webView.loadUrl(contnetUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        // The page uses a wide viewport but is not zoomed out to fit on load.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Both clients receive this activity rather than a separate object.
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebChromeClient(this));

        // The refresh listener is also bound to this activity and is attached to the swipe layout
        // below.
        SwipeRefreshLayout.OnRefreshListener onFreshListener = new PmWuSOdO_2(this, 7);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(onFreshListener);

        // savedInstanceState is null only on a fresh open, so recreating the activity does not log
        // a second "push_news_opened" event; debug opens never log it. For example, tracking id
        // "t1" delayed yields props {tracking_id: "t1", is_delayed: true}.
        if (savedInstanceState == null) {
            if (!isDebug) {
                HashMap<String, Object> newsOpenedProps = StringFormatter.mapOf("tracking_id", trackingId);
                newsOpenedProps.put("is_delayed", isDelayed);
                Analytics instance = Analytics.getInstance();
                instance.logEvent("push_news_opened", newsOpenedProps);
            }
        }
        return;
    }

    @Override
    public final void finish() {
        // Both callbacks call finishActivity, so the page closes whether the "I_News" interstitial
        // is shown or yields no impression.
        CommonUtils.showInterstitialAd(this, "I_News", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                NewsActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                NewsActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is cleared so it is not
        // used again.
        webView.destroy();
        webView = null;
        super.onDestroy();
        return;
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the WebView's history; only when no earlier page is left does
        // it fall through to the base handling.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
