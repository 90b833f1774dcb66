package com.welvelix.common.ui.activity;

import android.webkit.WebViewClient;
import app.permission.guide2.PermissionActionTask;
import app.core.Logger2;
import app.base2.OrientationActivity;
import app.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThWebView;

import fileexplorer.filemanager.ds.R;

public class MarketUrlRedirectActivity extends OrientationActivity {
    public static final Logger2 LOG = new Logger2(Logger2.xorDecode(""));

    public ThWebView webView;
    public final RedirectWebViewClient redirectWebViewClient = new RedirectWebViewClient();
    public String originalUrl;
    public final Handler handler = new Handler();
    /**
     * Holds the one delayed task posted from onPageStarted, or null; it is removed from handler
     * before being replaced and in finish.
     */
    public Runnable timeoutRunnable;
    /**
     * Read from the JumpPlayStoreDefault extra with default true; the intent is pinned to the Play
     * Store package only when this is true and that package is installed.
     */
    public boolean playStoreDefault;

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override configuration is applied only above API 25.
        if (Build.VERSION.SDK_INT > 25) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }

    }

    @Override
    public final void finish() {
        if (this.timeoutRunnable != null) {
            // Keeps the pending task from running after the activity has finished.
            this.handler.removeCallbacks(this.timeoutRunnable);
        }

        super.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThWebView webView = new ThWebView(this);
        webView.setWebChromeClient(new ThWebView.ChromeClient(this));
        webView.setWebViewClient(new ThWebView.AuthClient(this));
        this.webView = webView;
        // Visibility 8 is GONE, so the page loads off screen and only the dialog is visible.
        this.webView.setVisibility(8);
        this.setContentView(this.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        // Replaces the AuthClient set above, so the redirect client receives the page callbacks.
        this.webView.setWebViewClient(this.redirectWebViewClient);
        this.originalUrl = this.getIntent().getStringExtra("OriginalUrl");
        // Without an OriginalUrl extra there is nothing to load, so the activity closes without
        // showing the dialog.
        if (this.originalUrl == null) {
            this.finish();
        } else {
            this.webView.loadUrl(this.originalUrl);
            String appName = this.getIntent().getStringExtra("AppName");
            this.playStoreDefault = this.getIntent().getBooleanExtra("JumpPlayStoreDefault", true);
            MarketUrlRedirectActivity.UrlRedirectingDialogFragment fragment = new MarketUrlRedirectActivity.UrlRedirectingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("appName", appName);
            fragment.setArguments(bundle);
            // The dialog shows the app name as its title, and dismissing it finishes this
            // activity.
            fragment.showSafely(this, "UrlRedirectingDialogFragment");

        }
    }

    @Override
    public final void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }

        super.onDestroy();
    }

    public class RedirectWebViewClient extends WebViewClient {
        public static final int initialValue = 0;
        public final MarketUrlRedirectActivity outer = MarketUrlRedirectActivity.this;

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LOG.error("==> onReceivedError, url: " + failingUrl + ", description: " + description + ", errorCode: " + errorCode, null);
            if (errorCode != -10 || !failingUrl.startsWith("market://")) {
                // The original URL is opened, not failingUrl.
                Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(MarketUrlRedirectActivity.this.originalUrl));
                mIntent.addFlags(268435456);

                try {
                    openActivity(MarketUrlRedirectActivity.this, mIntent);
                } catch (ActivityNotFoundException e) {
                    LOG.error("Exception when open url", e);
                }

                view.stopLoading();
                if (MarketUrlRedirectActivity.this.timeoutRunnable != null) {
                    MarketUrlRedirectActivity.this.handler.removeCallbacks(MarketUrlRedirectActivity.this.timeoutRunnable);
                }

                MarketUrlRedirectActivity.this.finish();
            }

        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            MarketUrlRedirectActivity.LOG.verbose("onPageStarted, url=" + url);
            // Each page start cancels the previous delayed task, so the 4000 ms wait restarts on
            // every redirect hop.
            if (MarketUrlRedirectActivity.this.timeoutRunnable != null) {
                MarketUrlRedirectActivity.this.handler.removeCallbacks(MarketUrlRedirectActivity.this.timeoutRunnable);
                MarketUrlRedirectActivity.this.timeoutRunnable = null;
            }

            if (!TextUtils.isEmpty(url) && (url.startsWith("market://details") || url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com"))) {
                this.jumpUrlByIntent(view, url, MarketUrlRedirectActivity.this.playStoreDefault);
            } else {
                // The task gets this client and the URL that just started, and it is kept so that
                // a later page start, an error or finish can cancel it.
                MarketUrlRedirectActivity.this.timeoutRunnable = new PermissionActionTask(3, this, url);
                MarketUrlRedirectActivity.this.handler.postDelayed(MarketUrlRedirectActivity.this.timeoutRunnable, 4000L);
            }

        }

        private void jumpUrlByIntent(WebView webView, String url, boolean playStoreDefault) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            // For example, with the Play Store installed but playStoreDefault false, the intent
            // goes out with no package and the system picks the handler.
            if (DeviceUtils.isAppInstalled(MarketUrlRedirectActivity.this, "com.android.vending") && playStoreDefault) {
                intent.setPackage("com.android.vending");

                try {
                    openActivity(MarketUrlRedirectActivity.this, intent);
                } catch (ActivityNotFoundException e) {
                    MarketUrlRedirectActivity.LOG.error("Exception when open url with Global", e);

                    try {
                        openActivity(MarketUrlRedirectActivity.this, intent);
                    } catch (ActivityNotFoundException e1) {
                        MarketUrlRedirectActivity.LOG.error("Exception when open url", e1);
                    }
                }
            } else {
                try {
                    openActivity(MarketUrlRedirectActivity.this, intent);
                } catch (ActivityNotFoundException e) {
                    MarketUrlRedirectActivity.LOG.error("Exception when open url", e);
                }
            }

            // Runs whether or not a launch succeeded, so any store link ends the redirect session.
            webView.stopLoading();
            MarketUrlRedirectActivity.this.finish();
        }

        public static void openActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent is skipped without starting anything.
            if (!(null == intent)) {
                context.startActivity(intent);
            }
        }
    }

    public static class UrlRedirectingDialogFragment extends BaseDialogFragment.ThinkDialogFragment<MarketUrlRedirectActivity> {
        public View iconView;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialogView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_market_url_redirect, null);
            this.iconView = dialogView.findViewById(R.id.iv_icon);
            String appName = this.getArguments().getString("appName");
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
            if (!TextUtils.isEmpty(appName)) {
                // A missing or empty appName hides the title by setting titleVisibility to 4
                // instead.
                builder.title = this.getArguments().getString("appName");
            } else {
                builder.titleVisibility = 4;
            }

            builder.customView = dialogView;
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = this.getActivity();
            if (activity != null) {
                // However the dialog is dismissed, the redirect activity ends with it.
                activity.finish();
            }

        }

        @Override
        public final void onStart() {
            super.onStart();
            // Repeat mode 2 is REVERSE and count -1 is INFINITE, so the icon pulses until onStop
            // clears it; iconView is set in onCreateDialog, which runs before onStart.
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.breath);
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            this.iconView.startAnimation(animation);
        }

        @Override
        public final void onStop() {
            this.iconView.clearAnimation();
            super.onStop();
        }
    }
}
