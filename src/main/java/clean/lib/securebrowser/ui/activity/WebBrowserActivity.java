/*
 * Runs an in-app web browser screen that switches between a home page of bookmark shortcuts and a
 * WebView page view through showHomePage and exitHomePageMode, with the inHomePageMode flag
 * recording which one is showing. Intents and activity results set targetUrl, and loadTargetUrl
 * turns it into either a web address or a search query before loading it. The location-bar and
 * bottom-bar listeners drive navigation, the dark-mode flag in the "secure_browser" preferences
 * (read back by applyTheme), bookmark add and delete, and the exit flow. The exit flow clears
 * history, plays an inhale animation and finishes behind an interstitial ad.
 * FullscreenChromeClient feeds progress, titles and icons back to the activity and hosts
 * fullscreen video in the window's decor view, while the nested dialog fragments confirm exit,
 * image saving, shortcut creation and bookmark deletion.
 */
package clean.lib.securebrowser.ui.activity;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionDialogClickListener;

import mvp.RequiresPresenter;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.CommonUtils;
import app.applock.DialogActionListener;
import app.ui.BaseActivity2;
import app.browser.ui.ButtonClickListener;
import app.browser.ui.ClickDispatcher;
import webui.DownloadListenerImpl;
import app.browser.ui.ExitAnimListener;
import webui.ExitDeleteListener;
import webui.TouchListener;
import webui.WebViewClientImpl;
import app.browser.DarkModeSettings;
import app.browser.BrowserUtils;
import app.browser.WebUrlStore;
import permission.PermissionRequester;
import app.core.PrefsStore;
import app.core.Logger2;
import app.ui.click.ButtonClickHandler;
import app.util2.AppUtils;
import app.io.StreamUtils;
import app.screenshot.contract.RecycleBinView;
import app.screenshot.contract.RecycleItemView;
import mvp.ChartViewModel;
import model.BookmarkItem;
import model.RecycleBinItem;
import browser.ui.LocationBarHider;
import ads.mediation.AdMarker;
import pridaVan.ShortcutAdapter;
import analytics.Analytics;
import app.titlebar.ActivityOverlay;

import clean.lib.main.ui.view.TaskCompleteAnimView;
import clean.lib.securebrowser.service.ClearWebBrowserHistoriesService;
import clean.lib.securebrowser.ui.presenter.WebBrowserPresenter;
import clean.lib.securebrowser.ui.view.BrowserBottomBar;
import clean.lib.securebrowser.ui.view.BrowserLocationBar;
import clean.lib.securebrowser.ui.view.ExitInhaleAnimView;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import fileexplorer.filemanager.ds.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter is reached through presenterDelegate.getPresenter() for scan, bookmark and icon
 * calls. It answers through the RecycleBinView methods showRecycleItems and showEmpty below.
 */
@RequiresPresenter(WebBrowserPresenter.class)
public class WebBrowserActivity extends BaseActivity2<RecycleItemView> implements RecycleBinView,
		PopupMenu.OnMenuItemClickListener,
		TaskCompleteAnimView.OnAnimationCompleteListener, AdMarker
{
	public static final Logger2 LOG = new Logger2("WebBrowserActivity");

	public static final String[] PERMISSIONS = new String[]{
			"android.permission.WRITE_EXTERNAL_STORAGE",
	};

	/**
	 * Preference file that holds the dark-mode flag, opened with mode 0 everywhere in this class.
	 */
	private static final String PREF_SECURE_BROWSER = "secure_browser";

	/**
	 * Read with a default of false, so a missing key means the regular theme; written only by
	 * bottom-bar case 3.
	 */
	private static final String KEY_IS_DARK_MODE_ENABLED = "is_dark_mode_enabled";

	public ShortcutAdapter shortcutAdapter;
	public PopupMenu settingsMenu;
	public WebView webView;
	public FullscreenChromeClient chromeClient;

	/**
	 * True while the home view is visible and the WebView is hidden; onBackPressed and the
	 * bottom-bar listener check it before navigating.
	 */
	public boolean inHomePageMode = false;

	public ActivityOverlay guideTip;

	public Handler handler;

	public RelativeLayout exitCompleteLayout;

	public LinearLayout navigationLayout;
	public RelativeLayout urlMainLayout;
	public TextView homeTitleView;
	public WebUrlStore webUrlStore;
	public String lastUrl = null;

	// Guards against starting the exit flow twice
	public boolean isExiting = false;

	/**
	 * Registered at the end of onCreate and unregistered and nulled in onDestroy.
	 */
	public PermissionRequester clipboardManager;

	/**
	 * Maps a page URL to a BookmarkEntry; getBookmarkByUrl falls back to the entry's url when the
	 * page URL itself has no bookmark. It is a raw map, so values are cast on read.
	 */
	public final HashMap redirectUrlMap = new HashMap<>();
	/**
	 * Set to the current time in milliseconds each time handleIntent starts a load.
	 */
	public long urlOpenTime;
	public AdManager.NativeAdPresenter nativeAdPresenter;
	public View homePageView;
	public BrowserLocationBar locationBar;
	public BrowserBottomBar bottomBar;
	public ExitInhaleAnimView exitInhaleAnimView;
	/**
	 * Holds the user's pending text or URL; loadTargetUrl replaces it with the final URL it
	 * actually loads.
	 */
	public String targetUrl;
	public String lastTitle;
	/**
	 * Set by onShowFileChooser and answered exactly once, then cleared, in onActivityResult for
	 * request code 3.
	 */
	public ValueCallback<Uri[]> filePathCallback;


	/**
	 * Builds a javascript: URL that appends a style element to the page head. The CSS is the raw
	 * resource night_mode, Base64-encoded here and decoded in the page with window.atob. NO_WRAP
	 * keeps the encoding free of newlines so the single-quoted JS string literal stays on one
	 * line. If available() throws, the empty array is encoded and an empty style is injected.
	 */
	public static void injectNightModeCss(WebBrowserActivity context) {
		WebView webView = context.webView;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('");
		InputStream open = context.getResources().openRawResource(R.raw.night_mode);
		byte[] bArr = new byte[0];
		try {
			bArr = new byte[open.available()];
			open.read(bArr);
		} catch (IOException e) {
			LOG.error(null, e);
		} finally {
			// Runs on both the success and the failure path, so the resource stream is always
			// closed.
			StreamUtils.closeQuietly(open);
		}
		stringBuilder.append(Base64.encodeToString(bArr, Base64.NO_WRAP));
		stringBuilder.append("');parent.appendChild(style)})();");
		webView.loadUrl(stringBuilder.toString());
	}

	/**
	 * Hides the location bar and WebView, shows the home view, and only then notifies the
	 * presenter through onScanFinished.
	 */
	public final void showHomePage() {
		inHomePageMode = true;
		locationBar.setVisibility(View.GONE);
		locationBar.setInHomePageMode(true);
		bottomBar.setInHomePageMode(true);
		homePageView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		presenterDelegate.getPresenter().onScanFinished();
	}

	/**
	 * Inverse of showHomePage. The search icon stands in for the favicon until onReceivedIcon
	 * supplies the page's own icon.
	 */
	public final void exitHomePageMode() {
		inHomePageMode = false;
		locationBar.setVisibility(View.VISIBLE);
		locationBar.setInHomePageMode(false);
		bottomBar.setInHomePageMode(false);
		homePageView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		BrowserLocationBar.logger.debug("==> showFavIcon");
		if (!locationBar.isInHomePage) {
			locationBar.favIcon.setImageResource(R.drawable.ic_vector_search);
		}
	}

	public final void loadTargetUrl() {
		String url;
		exitHomePageMode();
		url = targetUrl;
		String withScheme = url != null && !url.contains("://") ? "http://".concat(url) : url;
		if (url != null && Patterns.WEB_URL.matcher(withScheme).matches()) {
			url = withScheme;
		} else {
			// Not a web address: search for the text instead
			try {
				// The region is compared case-insensitively; only "CN" selects the second search
				// prefix.
				String searchPrefix = !AppUtils.getRegion(this).equalsIgnoreCase("CN")
						? "http://www.google.com/search?q=" : "http://www.baidu.com/s?wd=";
				url = new StringBuilder().append(searchPrefix).append(url != null ? URLEncoder.encode(url, "UTF-8") : "").toString();
			} catch (UnsupportedEncodingException e) {
				// Java guarantees UTF-8 support, so this branch is not expected to run; if it did,
				// url stays null and nothing loads.
				url = null;
			}
		}
		if (url != null) {
			targetUrl = url;
			// If the result equals the page already shown, the page is reloaded and the location
			// bar title is left unchanged.
			if (url.equals(webView.getUrl())) {
				webView.reload();
			} else {
				locationBar.setTitle(url);
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * Opens the preferences twice, once per view. Each read treats a null preference object or a
	 * missing key as the regular, non-dark theme.
	 */
	public final void applyTheme() {
		homePageView.setBackgroundColor(BrowserUtils.getBarColor(this));
		SharedPreferences sharedPreferences = getSharedPreferences(PREF_SECURE_BROWSER, 0);
		urlMainLayout.setBackgroundResource(sharedPreferences != null && sharedPreferences.getBoolean(KEY_IS_DARK_MODE_ENABLED, false)
				? R.drawable.bg_shape_et_url_dark
				: R.drawable.bg_shape_et_url_regular);
		SharedPreferences sharedPreferences1 = getSharedPreferences(PREF_SECURE_BROWSER, 0);
		homeTitleView.setTextColor(sharedPreferences1 != null && sharedPreferences1.getBoolean(KEY_IS_DARK_MODE_ENABLED, false)
				? ContextCompat.getColor(this, R.color.browser_button_enabled_dark)
				: ContextCompat.getColor(this, R.color.browser_shallow_gray));
	}

	public final BookmarkItem getBookmarkByUrl(String url) {
		if (url != null) {
			BookmarkItem bookmark = webUrlStore.urlTable.findByUrl(url);
			HashMap map = redirectUrlMap;
			if (bookmark == null && map.containsKey(url)) {
				BookmarkEntry entry = (BookmarkEntry) map.get(url);
				if (entry != null) {
					bookmark = webUrlStore.urlTable.findByUrl(entry.url);
				}
			}
			LOG.debug("GetBookmarkInfo of url: " + url + ", Is Null: " + (bookmark == null));
			LOG.debug("Redirect Url Map: " + map);
			return bookmark;
		}
		return null;
	}

	/**
	 * Re-tints the exit button, syncs back and forward with WebView history, then refreshes the
	 * bookmark button through showEmpty.
	 */
	public final void refreshBottomBar() {
		BrowserBottomBar bar = bottomBar;
		bar.exitButton.setColorFilter(bar.getButtonColor(true));
		updateNavigationButtons();
		showEmpty();
	}

	/**
	 * On API level 25 and lower the override configuration is ignored; from 26 on it is passed to
	 * the superclass.
	 */
	@Override
	public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			return;
		}
		super.applyOverrideConfiguration(overrideConfiguration);
	}

	@Override
	public final Context getContext() {
		return this;
	}

	/**
	 * Finishing is deferred until the interstitial flow reports back. finishActivity is called
	 * both when the ad shows and when there is no impression, so the screen still closes without
	 * an ad.
	 */
	@Override
	public final void finish() {
		CommonUtils.showInterstitialAd(this, "I_SafeBrowser", new CommonUtils.InterstitialCallback() {
			@Override
			public final void onAdShown() {
				WebBrowserActivity.this.finishActivity();
			}

			@Override
			public final void onNoImpression(Activity activity) {
				WebBrowserActivity.this.finishActivity();
			}
		});
	}

	/**
	 * Mirrors the WebView history into the bottom bar; it is called after every received title and
	 * on refreshBottomBar.
	 */
	public final void updateNavigationButtons() {
		bottomBar.setBackwardButtonEnabled(webView.canGoBack());
		bottomBar.setForwardButtonEnabled(webView.canGoForward());
	}

	/**
	 * Despite its name, this updates the bookmark button. In home mode the button is only tinted
	 * as disabled. A bookmarked page shows the highlighted icon without a filter, and any other
	 * page shows the plain icon tinted as enabled.
	 */
	@Override
	public final void showEmpty() {
		String url = webView.getUrl();
		BrowserBottomBar bar = bottomBar;
		boolean added = getBookmarkByUrl(url) != null;
		BrowserBottomBar.logger.debug("==> showAddedBookmark, added: " + added);
		if (bar.isInHomePage) {
			bar.bookmarkButton.setColorFilter(bar.getButtonColor(false));
		} else if (added) {
			bar.bookmarkButton.clearColorFilter();
			bar.bookmarkButton.setImageResource(R.drawable.ic_vector_bookmark_highlight);
		} else {
			bar.bookmarkButton.setImageResource(R.drawable.ic_vector_browser_bookmark);
			bar.bookmarkButton.setColorFilter(bar.getButtonColor(true));
		}
	}

	/**
	 * isExiting makes this run at most once per activity instance, so repeated back or exit taps
	 * do not enqueue the clear job twice. The job id 1009 must stay the same for this service
	 * class, because JobIntentService requires a stable id per service.
	 */
	public final void clearHistoryAndShowResult() {
		if (isExiting) {
			return;
		}
		isExiting = true;
		webView.clearHistory();
		Intent intent = new Intent(this, ClearWebBrowserHistoriesService.class);
		intent.putExtra("clear_all", true);
		JobIntentService.enqueueWork(this, ClearWebBrowserHistoriesService.class, 1009, intent);

		TextView textView = (TextView) findViewById(R.id.tv_great);
		TextView textView2 = (TextView) findViewById(R.id.tv_data_cleaned);
		TaskCompleteAnimView animView = (TaskCompleteAnimView) findViewById(R.id.okay_anim_view);
		if (animView != null) {
			animView.setTaskCompleteAnimViewListener(this);
		}
		// The listener is attached before the view is made visible, so it is already in place when
		// the animation is started by the task posted at the end.
		exitInhaleAnimView.setExitInhaleAnimListener(new ExitAnimListener(this, animView, textView2, textView));
		ExitInhaleAnimView inhaleView = exitInhaleAnimView;
		int color = ContextCompat.getColor(this, R.color.bg_browser_clean_complete_regular);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_exit_brush);
		inhaleView.fillPaint.setColor(color);
		inhaleView.bitmap = bitmap;
		// The brush bitmap sets the sizes. A 200x80 bitmap gives waveHeight 80 and spacing 200, so
		// srcRect is (0,0,200,80); with measuredWidth 1080 and progressY 0, destRect is
		// (0,0,540,80).
		inhaleView.waveHeight = bitmap.getHeight();
		inhaleView.spacing = inhaleView.bitmap.getWidth();
		inhaleView.srcRect = new Rect(0, 0, inhaleView.spacing, inhaleView.waveHeight);
		int top = inhaleView.progressY;
		inhaleView.destRect = new Rect(0, top, inhaleView.measuredWidth / 2, inhaleView.waveHeight + top);
		// The status bar takes the clean-complete background colour so it matches the fill colour
		// of the animation.
		getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bg_browser_clean_complete_regular));
		exitInhaleAnimView.setVisibility(View.VISIBLE);
		View animatedView = exitInhaleAnimView;
		// Posted rather than run directly, so the task runs on a later turn of the message loop,
		// after the visibility change above.
		animatedView.post(new androidx.activity.nvJULBLc_2(animatedView, 15));
	}

	/**
	 * A null intent, or one with neither data nor a non-empty "url" extra, just shows a blank
	 * page. A data URI takes priority over the extra.
	 */
	public final void handleIntent(Intent intent) {
		if (intent == null) {
			webView.loadUrl("about:blank");
			return;
		}
		Uri data = intent.getData();
		String url;
		if (data != null) {
			url = data.toString();
		} else {
			url = intent.getStringExtra("url");
			if (TextUtils.isEmpty(url)) {
				webView.loadUrl("about:blank");
				return;
			}
		}
		if (url != null) {
			url = url.trim();
		}
		// If the trimmed value is empty, targetUrl keeps whatever value it already had.
		if (!TextUtils.isEmpty(url)) {
			targetUrl = url;
		}
		// The blank page is loaded before the target, and urlOpenTime is stamped after
		// loadTargetUrl has been called.
		webView.loadUrl("about:blank");
		loadTargetUrl();
		urlOpenTime = System.currentTimeMillis();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A finishing activity skips all setup, including the WebView lookup that the later
		// lifecycle methods use.
		if (!isFinishing()) {
			getWindow().addFlags(8192);
			setContentView(R.layout.activity_webbrowser);
			handler = new Handler(Looper.getMainLooper());
			webUrlStore = WebUrlStore.getInstance(this);
			homePageView = findViewById(R.id.v_home_page);
			homeTitleView = (TextView) homePageView.findViewById(R.id.tv_title);
			navigationLayout = (LinearLayout) homePageView.findViewById(R.id.ll_navigation);
			urlMainLayout = (RelativeLayout) findViewById(R.id.rl_url_main);

			ThinkRecyclerView navigationShortcuts = (ThinkRecyclerView) findViewById(R.id.rv_navigation_shortcuts);
			navigationShortcuts.setNestedScrollingEnabled(false);
			navigationShortcuts.setHasFixedSize(false);
			// Must come after homePageView, homeTitleView and urlMainLayout are assigned, because
			// applyTheme writes to all three.
			applyTheme();

			shortcutAdapter = new ShortcutAdapter(this);
			// shortcutClickListener is a field initializer, so it is already set by the time
			// onCreate runs.
			shortcutAdapter.clickListener = shortcutClickListener;
			navigationShortcuts.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_span_count_discovery_card_bookmark)));
			navigationShortcuts.setAdapter(shortcutAdapter);

			urlMainLayout.setOnClickListener(new ActionClickListener(this, 24));

			ImageView iv_more = (ImageView) findViewById(R.id.iv_more);
			iv_more.setOnClickListener(new ButtonClickHandler(this, 29));
			settingsMenu = new PopupMenu(this, iv_more);
			settingsMenu.inflate(R.menu.browser_settings);
			PopupMenu popupMenu = settingsMenu;
			popupMenu.setOnMenuItemClickListener(this);
			exitInhaleAnimView = (ExitInhaleAnimView) findViewById(R.id.view_exit_inhale_anim);
			webView = (WebView) findViewById(R.id.webview);
			locationBar = (BrowserLocationBar) findViewById(R.id.location_bar);
			// Both listener fields are also field initializers and are therefore non-null here.
			locationBar.setBrowserLocationBarListener(locationBarListener);
			bottomBar = (BrowserBottomBar) findViewById(R.id.browser_bottom_bar);
			bottomBar.setBrowserBottomBarListener(bottomBarListener);
			// Both navigation buttons start disabled; updateNavigationButtons enables them once
			// history exists.
			bottomBar.setBackwardButtonEnabled(false);
			bottomBar.setForwardButtonEnabled(false);
			exitCompleteLayout = (RelativeLayout) findViewById(R.id.rl_exit_complete);
			// Long-presses on the WebView reach onCreateContextMenu, which offers to save images.
			registerForContextMenu(webView);
			WebSettings settings = webView.getSettings();
			// JavaScript is needed for the javascript: URL that injectNightModeCss loads.
			settings.setJavaScriptEnabled(true);
			settings.setSavePassword(false);
			settings.setDomStorageEnabled(true);
			settings.setSupportZoom(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setLoadsImagesAutomatically(true);
			settings.setAllowFileAccess(true);
			settings.setDisplayZoomControls(false);
			settings.setBuiltInZoomControls(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setDatabaseEnabled(true);
			settings.setDomStorageEnabled(true);
			String str = "databases";
			// The database and geolocation stores live in app-private directories created by
			// getDir.
			settings.setDatabasePath(getDir(str, Context.MODE_PRIVATE).getPath());
			String str2 = "geolocation";
			settings.setGeolocationDatabasePath(getDir(str2, Context.MODE_PRIVATE).getPath());
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setDownloadListener(new DownloadListenerImpl(this));
			FullscreenChromeClient client = new FullscreenChromeClient(this);
			// A new client starts with no stalled progress; onProgressChanged sets this flag
			// again.
			client.progressStalled = false;
			chromeClient = client;
			webView.setWebChromeClient(client);
			webView.setWebViewClient(new WebViewClientImpl(this));
			PrefsStore configProxy = DarkModeSettings.prefs;
			configProxy.putBoolean(this, "has_entered_secure_browser", true);
			// This is first-run prompting. The bookmark tip is posted 200 ms later until
			// "has_shown_bookmark_tip" is true. After that, the shortcut suggestion appears once,
			// because its flag is written right after the dialog is shown.
			if (!configProxy.getBoolean(this, "has_shown_bookmark_tip", false)) {
				handler.postDelayed(new androidx.appcompat.widget.dxCNPHof_2(this, 22), 200L);
			} else if (!configProxy.getBoolean(this, "has_suggest_create_shortcut", false)) {
				CreateShortcutSuggestDialogFragment dialog = new CreateShortcutSuggestDialogFragment();
				dialog.setCancelable(false);
				dialog.showSafely(this, "SuggestCreateBrowserDialogFragment");
				configProxy.putBoolean(this, "has_suggest_create_shortcut", true);
			}
			// Runs after the WebView and its clients are configured, because it starts loading.
			handleIntent(getIntent());
			clipboardManager = new PermissionRequester(this, R.string.title_secure_browser);
			clipboardManager.registerReceiver();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request 3 comes from onShowFileChooser. A result code of -1 with a ClipData yields every
		// item's Uri, and otherwise the single data Uri is used. In any other case null is passed,
		// which WebView treats as a cancelled chooser.
		if (requestCode == 3) {
			ValueCallback<Uri[]> valueCallback = filePathCallback;
			if (valueCallback != null) {
				Uri[] uris = null;
				if (-1 == resultCode && intent != null) {
					ClipData clipData = intent.getClipData();
					if (clipData != null && clipData.getItemCount() > 0) {
						uris = new Uri[clipData.getItemCount()];
						for (int i = 0; i < uris.length; i++) {
							uris[i] = clipData.getItemAt(i).getUri();
						}
					} else if (intent.getData() != null) {
						uris = new Uri[]{intent.getData()};
					}
				}
				valueCallback.onReceiveValue(uris);
				// Cleared after answering, because a WebView file callback may be invoked only
				// once.
				filePathCallback = null;
			}
		} else if (requestCode != 4 && requestCode != 5) {
			super.onActivityResult(requestCode, resultCode, intent);
		} else if (-1 == resultCode) {
			String stringExtra = intent.getStringExtra("url");
			if (!TextUtils.isEmpty(stringExtra)) {
				targetUrl = stringExtra.trim();
				loadTargetUrl();
			} else {
				showHomePage();
			}
		} else {
			showHomePage();
		}
	}

	/**
	 * Back presses are handled in priority order: an open guide tip is dismissed first, then a
	 * fullscreen video, then WebView history is stepped back. Only with no history does it load a
	 * blank page outside home mode, or start the exit flow in home mode.
	 */
	@Override
	public final void onBackPressed() {
		ActivityOverlay tip = guideTip;
		if (tip != null) {
			tip.dismiss(this);
			guideTip = null;
			return;
		}
		FullscreenChromeClient client = chromeClient;
		if (client == null || client.customViewLayout == null) {
			if (webView.canGoBack()) {
				LOG.debug("can go back");
				// Home mode is left first so the WebView is visible when it goes back.
				if (inHomePageMode) {
					exitHomePageMode();
				}
				webView.goBack();
				return;
			}
			if (!inHomePageMode) {
				webView.loadUrl("about:blank");
				return;
			}
			clearHistoryAndShowResult();
			return;
		}
		client.onHideCustomView();
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
		super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
		WebView.HitTestResult hitTestResult = webView.getHitTestResult();
		// Only these two hit types are treated as image hits, as the log line shows.
		if (hitTestResult.getType() == 5 || hitTestResult.getType() == 8) {
			StringBuilder sb = new StringBuilder();
			sb.append("Image hit:");
			sb.append(hitTestResult.getExtra());
			LOG.debug(sb.toString());
			if (hitTestResult.getExtra() != null) {
				String extra = hitTestResult.getExtra();
				if (extra != null && !extra.contains("://")) {
					extra = "http://".concat(extra);
				}
				if (Patterns.WEB_URL.matcher(extra).matches()) {
					SaveDownloadDialogFragment.newInstance(hitTestResult.getExtra(), webView.getUrl(), "image/*").showSafely(this, "SaveDialogFragment");
				}
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The WebView resumes after the activity and pauses before it, so it is never active while
		// the activity is paused.
		webView.onResume();
	}

	@Override
	public final void onPause() {
		webView.onPause();
		super.onPause();
	}


	@Override
	public final void onDestroy() {
		LOG.debug("==> onDestroy");
		clipboardManager.unregisterReceiver();
		clipboardManager = null;
		// Listeners are removed before each animator is cancelled, so cancelling cannot trigger
		// end callbacks that would touch the destroyed activity.
		ExitInhaleAnimView animView = exitInhaleAnimView;
		Animator exitAnimator = animView.firstInhaleAnimator;
		if (exitAnimator != null) {
			exitAnimator.removeAllListeners();
			animView.firstInhaleAnimator.cancel();
			animView.firstInhaleAnimator = null;
		}
		Animator inhaleAnimator = animView.secondInhaleAnimator;
		if (inhaleAnimator != null) {
			inhaleAnimator.removeAllListeners();
			animView.secondInhaleAnimator.cancel();
			animView.secondInhaleAnimator = null;
		}
		// clearCache(true) also deletes disk cache files. Afterwards webView is null, which
		// bottom-bar case 5 checks for.
		webView.clearCache(true);
		webView.destroy();
		webView = null;
		PopupMenu popupMenu = settingsMenu;
		if (popupMenu != null) {
			popupMenu.dismiss();
			settingsMenu = null;
		}
		// Drops pending tasks on this handler, such as the delayed tip and the post-animation
		// task. Tasks posted on other handlers are not affected.
		handler.removeCallbacksAndMessages(null);
		AdManager.NativeAdPresenter adPresenter = nativeAdPresenter;
		if (adPresenter != null) {
			adPresenter.destroy();
		}
		super.onDestroy();
	}

	@Override
	public final void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView) {
		// Runs 500 ms after the completion animation ends; onDestroy removes it if it is still
		// pending.
		handler.postDelayed(new androidx.compose.ui.platform.gngQmHsr_2(this, 14), 500L);
	}


	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Only add_shortcut has an action, but every item click is reported as consumed.
		if (item.getItemId() == R.id.add_shortcut) {
			BrowserUtils.createShortcut(this);
		}
		return true;
	}


	@Override
	public final void showRecycleItems(List<RecycleBinItem> bookmarks) {
		ShortcutAdapter adapter = shortcutAdapter;
		// The whole list is replaced and redrawn; there are no per-item change notifications.
		adapter.items = bookmarks;
		adapter.notifyDataSetChanged();

		SharedPreferences sharedPreferences = getSharedPreferences(PREF_SECURE_BROWSER, 0);
		boolean hasShownBookmarkTip = sharedPreferences != null && sharedPreferences.getBoolean("has_shown_bookmark_tip", false);
		if (hasShownBookmarkTip) {
			// Once nativeAdPresenter is set, later bookmark updates post nothing more.
			if (nativeAdPresenter != null) { return; }
			handler.post(new androidx.activity.nvJULBLc_2(this, 14));
		}
	}

	public final BrowserLocationBar.BrowserLocationBarListener locationBarListener = new BrowserLocationBar.BrowserLocationBarListener() {
		@Override
		public final void onClick(int viewId) {
			// Location-bar ids: 0 shows a blank page and logs an analytics event, 1 reloads and
			// refreshes the bottom bar, 2 stops loading, 3 opens the settings menu. Other ids are
			// ignored.
			switch (viewId) {
				case 0:
					webView.loadUrl("about:blank");
					Analytics.getInstance().logEvent("click_browser_home", null);
					break;
				case 1:
					webView.reload();
					refreshBottomBar();
					break;
				case 2:
					webView.stopLoading();
					break;
				case 3:
					settingsMenu.show();
					break;
				default:
					break;
			}
		}
	};

	public final BrowserBottomBar.BrowserBottomBarListener bottomBarListener = new BrowserBottomBar.BrowserBottomBarListener() {

		@Override
		public final void onClick(int viewId) {
			// Bottom-bar ids: 1 and 2 navigate history, 3 toggles dark mode, 4 exits, 5 adds or
			// deletes the bookmark.
			switch (viewId) {
				case 1:
					// Home mode is left before navigating so the result is visible.
					if (inHomePageMode) {
						exitHomePageMode();
					}
					webView.goBack();
					return;
				case 2:
					if (inHomePageMode) {
						exitHomePageMode();
					}
					webView.goForward();
					return;
				case 3: {
					// The flag is flipped in the preferences first, so the applyTheme and refresh
					// calls after the branch read the new value.
					if (DarkModeSettings.isDarkModeEnabled(WebBrowserActivity.this)) {
						SharedPreferences sharedPreferences = getSharedPreferences(PREF_SECURE_BROWSER, 0);
						SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
						if (editor != null) {
							editor.putBoolean(KEY_IS_DARK_MODE_ENABLED, false);
							editor.apply();
						}
						// Disabling reloads targetUrl, so the page is drawn again without the
						// style element injected into its previous DOM.
						webView.loadUrl(targetUrl);
						Toast.makeText(WebBrowserActivity.this, R.string.toast_dark_mode_disabled, Toast.LENGTH_SHORT).show();
						Analytics.getInstance().logEvent("disable_browser_dark_mode", null);
					} else {
						SharedPreferences sharedPreferences = getSharedPreferences(PREF_SECURE_BROWSER, 0);
						SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
						if (editor != null) {
							editor.putBoolean(KEY_IS_DARK_MODE_ENABLED, true);
							editor.apply();
						}
						webView.post(new androidx.room.nvJULBLc_2(WebBrowserActivity.this, 14));
						Toast.makeText(WebBrowserActivity.this, R.string.toast_dark_mode_enabled, Toast.LENGTH_SHORT).show();
						Analytics.getInstance().logEvent("enable_browser_dark_mode", null);
					}
					// Every chrome element is recoloured after either branch: the status bar,
					// theme, bottom bar, shortcuts, dark-mode button and both bar backgrounds.
					getWindow().setStatusBarColor(BrowserUtils.getBarColor(WebBrowserActivity.this));
					applyTheme();
					refreshBottomBar();
					shortcutAdapter.notifyDataSetChanged();
					bottomBar.updateDarkModeButton();
					bottomBar.updateBackgroundColor();
					locationBar.updateBackgroundColor();
					return;
				}
				case 5: {
					BookmarkItem b = null;
					// webView is null after onDestroy, so the lookup is skipped then and the add
					// branch is taken.
					if (webView != null && !isDestroyed()) {
						b = getBookmarkByUrl(webView.getUrl());
					}
					if (b != null) {
						long id = b.id;
						DeleteBookmarkConfirmDialogFragment m = new DeleteBookmarkConfirmDialogFragment();
						Bundle args = new Bundle();
						args.putLong(DeleteBookmarkConfirmDialogFragment.ARG_BOOKMARK_ID, id);
						m.setArguments(args);
						m.showSafely(WebBrowserActivity.this, "DeleteCurrentBookmarkConfirmDialogFragment");
					} else {
						// Hands the page's URL, title and favicon to the presenter, then refreshes
						// the bookmark icon at once.
						presenterDelegate.getPresenter().showRecycleThumbnail(webView.getUrl(), webView.getTitle(), webView.getFavicon());
						showEmpty();
					}
					return;
				}
				case 4:
					// From home mode the exit flow starts directly; from a page the user must
					// confirm first.
					if (inHomePageMode) {
						clearHistoryAndShowResult();
					} else {
						new ExitConfirmDialogFragment().showSafely(WebBrowserActivity.this, "ExitWebBrowserConfirmDialogFragment");
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * A non-null customViewLayout means fullscreen video is showing; onBackPressed relies on this.
	 * The orientation saved when fullscreen starts is restored when it ends.
	 */
	public static final class FullscreenChromeClient extends ThWebView.ChromeClient {
		public static final int RESERVED;
		public int originalOrientation;
		public boolean progressStalled;
		public FrameLayout customViewLayout;
		public TouchBlockingFrameLayout customViewRoot;
		public WebChromeClient.CustomViewCallback customViewCallback;

		static {
			RESERVED = 0;
		}

		public FullscreenChromeClient(FragmentActivity activity) {
			super(activity);
		}

		/**
		 * Both overloads share one path; the requested orientation is only logged.
		 */
		@Override
		public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback2) {
			LOG.debug("onShowCustomView");
			showCustomView(view, customViewCallback2);
		}


		@Override
		public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback2) {
			StringBuilder sb = new StringBuilder();
			sb.append("onShowCustomView, orientation:");
			sb.append(requestedOrientation);
			LOG.debug(sb.toString());
			showCustomView(view, customViewCallback2);
		}

		/**
		 * Returns without acting when the activity is gone. If a custom view is already shown, the
		 * new one is refused by reporting it hidden at once.
		 */
		@SuppressLint("ClickableViewAccessibility")
		public final void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback2) {
			WebBrowserActivity webBrowserActivity = (WebBrowserActivity) getActivity2();
			if (webBrowserActivity == null) {
				return;
			}
			if (customViewLayout != null) {
				customViewCallback2.onCustomViewHidden();
				return;
			}
			originalOrientation = webBrowserActivity.getRequestedOrientation();
			ViewGroup decorView = (FrameLayout) webBrowserActivity.getWindow().getDecorView();
			TouchBlockingFrameLayout root = new TouchBlockingFrameLayout(webBrowserActivity);
			root.setBackgroundColor(ContextCompat.getColor(webBrowserActivity, R.color.black));
			customViewRoot = root;
			// The video fills ll_content inside the inflated layout, which also supplies the back
			// button and the title.
			FrameLayout inflate = (FrameLayout) View.inflate(webBrowserActivity, R.layout.activity_web_browser_video_play, null);
			((LinearLayout) inflate.findViewById(R.id.ll_content)).addView(view, new FrameLayout.LayoutParams(-1, -1));
			((ImageButton) inflate.findViewById(R.id.ib_back)).setOnClickListener(new ClickDispatcher(this, 0));
			customViewRoot.addView(inflate, new FrameLayout.LayoutParams(-1, -1));
			// Transparent overlay on top of the video that handles touches
			View touchInterceptor = new LinearLayout(webBrowserActivity);
			touchInterceptor.setOnTouchListener(new TouchListener(this, webBrowserActivity));
			customViewRoot.addView(touchInterceptor, new FrameLayout.LayoutParams(-1, -1));

			TextView tv = ((TextView) inflate.findViewById(R.id.tv_title));
			tv.setText(webBrowserActivity.webView.getTitle());
			// Attaching to the decor view places the video above the whole activity layout,
			// including both bars.
			decorView.addView(customViewRoot, new FrameLayout.LayoutParams(-1, -1));
			customViewLayout = inflate;
			customViewCallback = customViewCallback2;
			// The window flags added here are cleared again in onHideCustomView.
			webBrowserActivity.setRequestedOrientation(0);
			webBrowserActivity.getWindow().addFlags(1024);
			webBrowserActivity.getWindow().addFlags(128);
			webBrowserActivity.getWindow().getDecorView().setSystemUiVisibility(5895);
		}

		public final void hideSystemBars() {
			Activity activity2 = (WebBrowserActivity) getActivity2();
			if (activity2 == null) {
				return;
			}
			LOG.debug("Hide navigation bar");
			// ORing with 6 keeps the visibility bits that are already set and adds these two.
			int systemUiVisibility = activity2.getWindow().getDecorView().getSystemUiVisibility() | 6;
			activity2.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
		}

		@Override
		public final void onHideCustomView() {
			// The superclass runs first. The teardown below happens only while a custom view is
			// shown, so repeated calls do nothing.
			super.onHideCustomView();
			WebBrowserActivity activity2 = (WebBrowserActivity) getActivity2();
			if (activity2 != null) {
				LOG.debug("onHideCustomView");
				if (customViewLayout != null) {
					((FrameLayout) activity2.getWindow().getDecorView()).removeView(customViewRoot);
					customViewRoot = null;
					customViewLayout = null;
					// WebView is told the view is hidden only after it has been detached from the
					// decor view.
					customViewCallback.onCustomViewHidden();
					activity2.setRequestedOrientation(originalOrientation);
					activity2.getWindow().clearFlags(1024);
					activity2.getWindow().clearFlags(128);
					// Visibility is reset to 0 and then set to 256.
					activity2.getWindow().getDecorView().setSystemUiVisibility(0);
					activity2.getWindow().getDecorView().setSystemUiVisibility(256);
				}
			}
		}

		@Override
		public final void onProgressChanged(WebView webView, int i) {
			WebBrowserActivity activity2 = (WebBrowserActivity) getActivity2();
			if (activity2 != null) {
				// Progress never moves backwards except to reset: with the bar at 60, an update of
				// 40 is ignored and 80 is applied, while 0 or less is always applied.
				if (i <= 0 || i >= activity2.locationBar.getProgress()) {
					activity2.locationBar.setProgress(i);
					if (activity2.locationBar.getProgress() == 0) {
						progressStalled = true;
						// A fresh Handler on the calling thread's looper is used, so the
						// activity's handler cleanup in onDestroy does not cancel this check.
						new Handler().postDelayed(new androidx.room.gngQmHsr_2(this, 14), 500L);
					} else {
						progressStalled = false;
					}
					// Below 100 the bar is shown; at 100 it fades out and is reset to 0 for the
					// next load.
					if (i < 100) {
						BrowserLocationBar bar = activity2.locationBar;
						if (!bar.isInHomePage) {
							bar.progressBar.setVisibility(View.VISIBLE);
						}
					} else {
						BrowserLocationBar bar = activity2.locationBar;
						if (!bar.isInHomePage) {
							Animation loadAnimation = AnimationUtils.loadAnimation(bar.getContext(), R.anim.broswer_progress_bar_fade_out);
							loadAnimation.setAnimationListener(new LocationBarHider(bar));
							bar.progressBar.startAnimation(loadAnimation);
							bar.progressBar.setProgress(0);
						}
					}
				}
			}
		}

		@Override
		public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
			LOG.debug("==> onReceivedIcon");
			WebBrowserActivity activity2 = (WebBrowserActivity) getActivity2();
			// A null bitmap is ignored. Otherwise the favicon is shown outside home mode and
			// forwarded to the presenter through both callbacks with the page URL.
			if (activity2 != null && bitmap != null) {
				BrowserLocationBar bar = activity2.locationBar;
				BrowserLocationBar.logger.debug("==> showFavIcon");
				if (!bar.isInHomePage) {
					bar.favIcon.setImageBitmap(bitmap);
				}
				ChartViewModel<RecycleItemView> presenterDelegate = activity2.presenterDelegate;
				presenterDelegate.getPresenter().onBitmapLoaded(webView.getUrl(), bitmap);
				presenterDelegate.getPresenter().onIconLoaded(webView.getUrl(), bitmap);
			}
		}

		@Override
		public final void onReceivedTitle(WebView webView, String str) {
			StringBuilder sb = new StringBuilder();
			sb.append("==> onReceivedTitle, title: ");
			sb.append(str);
			LOG.debug(sb.toString());
			WebBrowserActivity activity2 = (WebBrowserActivity) getActivity2();
			// A new title accompanies a navigation, so the back and forward buttons are refreshed
			// here as well.
			if (activity2 != null && str != null) {
				activity2.locationBar.setTitle(str);
				activity2.updateNavigationButtons();
			}
		}

		@Override
		public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			WebBrowserActivity activity2 = (WebBrowserActivity) getActivity2();
			if (activity2 == null) {
				return false;
			}
			// The callback is stored before the chooser starts so that onActivityResult with
			// request code 3 can answer it.
			activity2.filePathCallback = valueCallback;
			try {
				// Asks for any local content type and allows multiple selections, matching the
				// ClipData handling in onActivityResult.
				Intent intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("*/*");
				intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
				intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
				if (!TextUtils.isEmpty(null)) {
					intent.setPackage(null);
				}
				safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(activity2, intent, 3);
				return true;
			} catch (Exception e) {
				return true;
			}
		}

		/**
		 * Logs the call, then starts the activity for a result; a null intent returns without
		 * starting anything.
		 */
		public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity p0, Intent p1, int p2)
		{
			Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");

			if (p1 == null)
			{
				return;
			}

			p0.startActivityForResult(p1, p2);
		}
	}

	// Consumes all touches so nothing behind the fullscreen video receives them
	public static final class TouchBlockingFrameLayout extends FrameLayout {
		/**
		 * Child views get touches first; returning true makes this layout consume anything they
		 * leave, so nothing reaches the WebView beneath.
		 */
		public TouchBlockingFrameLayout(Context context) {
			super(context);
		}

		@Override
		@SuppressLint("ClickableViewAccessibility")
		public final boolean onTouchEvent(@NonNull MotionEvent motionEvent) {
			return true;
		}
	}

	public static class ExitConfirmDialogFragment extends BaseDialogFragment.ThinkDialogFragment<WebBrowserActivity> {
		public static final int RESERVED;

		static {
			RESERVED = 0;
		}

		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle bundle) {
			// The negative button has no listener, so cancel only dismisses the dialog.
			BaseDialogFragment.DialogBuilder common = new BaseDialogFragment.DialogBuilder(getActivity());
			common.setTitle(R.string.confirm);
			common.setMessage(R.string.exit_web_browser_confirm);
			common.setPositiveButton(R.string.exit, new ActionDialogClickListener(this, 6));
			common.setNegativeButton(R.string.cancel, null);
			return common.create();
		}
	}

	public static class SaveDownloadDialogFragment extends BaseDialogFragment.ThinkDialogFragment<WebBrowserActivity> {
		public static final int RESERVED;

		static {
			RESERVED = 0;
		}

		/**
		 * The arguments are stored in the fragment bundle, so they survive re-creation of the
		 * fragment.
		 */
		public static SaveDownloadDialogFragment newInstance(String url, String referrer, String mimeType) {
			SaveDownloadDialogFragment fragment = new SaveDownloadDialogFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", url);
			bundle.putString("REFERRER_URL", referrer);
			bundle.putString("MIME_TYPE", mimeType);
			fragment.setArguments(bundle);
			return fragment;
		}

		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle bundle) {
			// The URL and MIME type are handed to the positive button's listener.
			String url = getArguments().getString("URL");
			String mimeType = getArguments().getString("MIME_TYPE");
			BaseDialogFragment.DialogBuilder common = new BaseDialogFragment.DialogBuilder(getActivity());
			common.setTitle(R.string.save);
			common.setMessage(R.string.text_download_now);
			common.setPositiveButton(R.string.save, new ButtonClickListener(this, url, mimeType, 0));
			common.setNegativeButton(R.string.cancel, null);
			return common.create();
		}
	}

	public static class CreateShortcutSuggestDialogFragment extends BaseDialogFragment.ThinkDialogFragment<WebBrowserActivity> {
		public static final int RESERVED;

		static {
			RESERVED = 0;
		}

		@NonNull
		@Override
		public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
			BaseDialogFragment.DialogBuilder common = new BaseDialogFragment.DialogBuilder(getContext());
			common.setTitle(R.string.desc_create_game_shortcut);
			common.setMessage(R.string.desc_ask_create_shortcut);
			// The caller makes the dialog non-cancellable, so only these two buttons close it.
			common.setPositiveButton(R.string.create, new app.applock.ActionDialogClickListener(this, 5));
			common.setNegativeButton(R.string.cancel, new DialogActionListener(this, 5));
			return common.create();
		}
	}

	public static class DeleteBookmarkConfirmDialogFragment extends BaseDialogFragment.ThinkDialogFragment<WebBrowserActivity> {
		public static final int RESERVED;
		private static final String ARG_BOOKMARK_ID = "bookmark_id";

		static {
			RESERVED = 0;
		}

		@NonNull
		@Override
		public final Dialog onCreateDialog(Bundle bundle) {
			// getLong returns 0 if the argument is missing.
			long id = getArguments().getLong(ARG_BOOKMARK_ID);
			BaseDialogFragment.DialogBuilder common = new BaseDialogFragment.DialogBuilder(getActivity());
			common.setMessage(R.string.delete_bookmark_confirm);
			common.setPositiveButton(R.string.delete, new ExitDeleteListener(this, id));
			common.setNegativeButton(R.string.cancel, null);
			return common.create();
		}
	}

	/**
	 * Value type for redirectUrlMap. toString returns only the url, so the map's debug log lists
	 * URLs.
	 */
	public static final class BookmarkEntry {
		public final String url;
		public final long id;

		public BookmarkEntry(String string, long bookmark_id) {
			this.url = string;
			this.id = bookmark_id;
		}

		@Override
		@NonNull
		public final String toString() {
			return url;
		}
	}

	/**
	 * Assigned to shortcutAdapter in onCreate; the field initializer guarantees it is already set
	 * by then.
	 */
	public final ShortcutAdapter.ShortcutClickListener shortcutClickListener = new ShortcutAdapter.ShortcutClickListener() {
		public void onAddShortcutClick() {
		}

		public void onOptionMenuClick(BookmarkItem bookmarkItem, View view) {
		}

		public void onShortcutsClick(BookmarkItem bookmarkItem, int i, int i2) {
		}
	};

}
