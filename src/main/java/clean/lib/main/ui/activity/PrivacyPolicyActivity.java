/*
 * Shows the privacy policy page in a WebView inside a titled screen. onCreate builds the page
 * address from the current locale's language and country, the app's version code and today's date.
 * It adds an optional fragment from the launching intent's "anchor" extra, then loads the page and
 * configures the WebView. onDestroy releases the WebView, and pull-to-refresh is wired up but left
 * disabled.
 */
package clean.lib.main.ui.activity;

import presenter.BasePresenter;

import app.clean.ui.ClickActionListener;

import app.core.Logger2;

import app.dialog.PrivacyPolicyWebViewClient;

import app.main.LogMessages;

import app.ui.BaseActivity2;

import app.util.LocaleHelper;

import app.util2.AppUtils;

import app.task.LogUtil;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.dxCNPHof_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrivacyPolicyActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 logger = new Logger2("PrivacyPolicyActivity");
    /**
     * Set in onCreate and nulled in onDestroy after destroy(), so it is null once the screen is
     * torn down.
     */
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the method returns before super, so the override configuration is
        // applied only on newer platforms.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.privacy_policy);
        configure.setBackClickListener(new ClickActionListener(this, 16));
        configure.apply();

        webView = findViewById(R.id.wv_main);

        String url;
        Locale locale = LocaleHelper.getLocale();
        // Both parts are lower-cased using the locale itself, so a locale such as en_US gives
        // lan=en and rg=us, and a locale with no country gives an empty rg value.
        String language = locale.getLanguage().toLowerCase(locale);
        String country = locale.getCountry().toLowerCase(locale);
        int versionCode = AppUtils.getAppVersionCode(getApplicationContext());
        // Today's date as yyyyMMdd, formatted with the same locale, is sent as dt, and the version
        // code is sent as appv.
        String date = new SimpleDateFormat("yyyyMMdd", locale).format(new Date());
        url = String.format("https://policy.example/app/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview",
                language, country, versionCode, date);

        // A missing or empty "anchor" extra leaves the address unchanged; otherwise the anchor is
        // joined on with '#' so the page opens at that fragment.
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            url = LogUtil.join(url, "#", anchor);
        }
        logger.debug(LogMessages.concatStrings("URL: ", url));

        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, and the wide viewport is used without overview mode, so the page is
        // not zoomed out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Page navigation events go to PrivacyPolicyWebViewClient, which is given this activity.
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new dxCNPHof_2(2));
        // The refresh listener is attached, but the layout is disabled, so the pull gesture does
        // nothing until it is enabled.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is cleared so this
        // activity no longer holds the view.
        webView.destroy();
        webView = null;

        super.onDestroy();
    }
}
