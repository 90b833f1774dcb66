/*
 * Shows the privacy policy page in a WebView under a styled toolbar. onCreate styles the toolbar
 * and status bar, loads the fixed policy URL, sets up the WebView and a swipe-refresh layout that
 * starts disabled. onDestroy clears the WebView's cache and destroys it.
 */
package fileexplorer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.dxCNPHof_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BaseActivity2;
import app.listener.PrivacyPolicyWebClient;
import app.util3.AppUtils;

import fileexplorer.filemanager.ds.R;

public class PrivacyPolicyActivity extends BaseActivity2
{
    public static final int defaultValue;
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    static {
        defaultValue = 0;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_privacy_policy);
        this.setContentView(R.layout.activity_privacy_policy);
        // The toolbar is looked up as a plain View. Only a Toolbar gets the title, action bar and
        // status bar setup; any other view gets just the background colour.
        final View view = this.findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            final Toolbar toolbar = (Toolbar)view;
            toolbar.setTitleTextAppearance(this, com.bytedance.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setTitle(R.string.privacy_policy);
            // setSupportActionBar has to run before getSupportActionBar, or there is no bar on
            // which to enable the up button.
            this.setSupportActionBar(toolbar);
            final ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.show();
            }
            final int color = ContextCompat.getColor(this, R.color.colorPrimary);
            // The status bar colour comes from AppUtils.blendColors of the primary colour and
            // opaque black.
            final int n = AppUtils.blendColors(color, Color.parseColor("#000000"));
            this.getWindow().setStatusBarColor(n);
        }
        else {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        (this.webView = findViewById(R.id.wbFaq)).loadUrl("https://docs.example/app/privacy_policy");
        this.webView.getSettings().setJavaScriptEnabled(true);
        final WebSettings settings = this.webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        this.webView.setScrollBarStyle(33554432);
        this.webView.setWebViewClient(new PrivacyPolicyWebClient(this));
        (this.swipeRefreshLayout = this.findViewById(R.id.swipe_refresh_layout)).setOnRefreshListener(new dxCNPHof_2(10));
        this.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        // While disabled, the layout ignores the pull gesture, so the listener and colour set
        // above have no effect.
        this.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public final void onDestroy() {
        // Passing true also removes disk cache files. This runs before destroy because a destroyed
        // WebView must not be used, and the field is nulled afterwards.
        this.webView.clearCache(true);
        this.webView.destroy();
        this.webView = null;
        super.onDestroy();
    }
}
