/*
 * Runs the launch screen. It classifies the incoming intent, then waits for remote config before
 * starting the consent step: onResume either calls requestConsentAndLoadAds directly or registers
 * a ready listener that calls it later. That method runs the UMP consent flow or skips it, and
 * showLaunchAdOrLogo then either starts an interstitial or App Open ad countdown or plays the logo
 * animation. Jump launches end in jumpToTargetActivity and the others in startNextActivity.
 * Instance flags keep the consent flow and the ad request from starting twice across repeated
 * resumes.
 */
package fileexplorer.activity;

import app.main.AppPrefs;
import app.ui.BaseActivity2;
import app.click.MultiActionListener;
import app.core.Logger2;
import app.listener.AdLoadCountDownTimer;
import app.listener.AppOpenAdTimer;
import app.listener.LandingAnimatorListener;
import app.remoteconfig.RemoteConfig;
import app.task2.DispatchRunnable;
import app.tracking.TrackHandler;
import app.util.DeviceUtils;
import app.util2.AppUtils;
import app.util3.StoragePermissions;
import ads.AppOpenAdConfig;
import analytics.Analytics;
import ads.AdFormat;
import presenter.BasePresenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import clean.lib.application.ApplicationDelegateManager;

import com.safedk.android.utils.Logger;

import ads.util.UmpConsentManager;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Launch page: shows an App Open / Interstitial ad or the logo animation, then opens the next page.
 */
public class LandingActivity extends BaseActivity2<BasePresenter> {
    public static final Logger2 log = new Logger2("LandingActivity");

    /**
     * True when the launch intent is a deep link, a jump_feature action, an alias component, a
     * shortcut request or a push message; such launches go to the main activity with the original
     * intent forwarded, instead of the normal next page.
     */
    public boolean isJumpActivity;
    /**
     * True only for a data URI whose host is open.app.ace, compared ignoring case; it selects the
     * remote-config ad wait duration kept for those launches.
     */
    public boolean fromAceLink;

    /**
     * The intent being handled: set from getIntent in onCreate and replaced in onNewIntent, then
     * read by the jump, notification and deep-link code.
     */
    public Intent launchIntent;

    /**
     * The ad countdown started by showLaunchAdOrLogo: an AppOpenAdTimer or an
     * AdLoadCountDownTimer, depending on which ad type is configured.
     */
    public CountDownTimer adTimer;
    public ProgressBar loadingBar;

    /**
     * Set on the first requestConsentAndLoadAds call; later calls skip consent and go straight to
     * showLaunchAdOrLogo.
     */
    public boolean isConsentFlowStarted = false;
    /**
     * Set just before the ad countdown starts, so a second showLaunchAdOrLogo call, for example
     * after a pause and resume, returns instead of starting another timer.
     */
    public volatile boolean isAdRequested = false;
    /**
     * When true, showLaunchAdOrLogo skips every ad check and goes straight to the jump or the logo
     * animation.
     */
    public volatile boolean isAdFlowDone = false; // Đánh dấu đã show xong App Open hoặc fallback logo

    /**
     * Main-looper handler for the delayed logo-path runnable; onDestroy clears its queue so
     * nothing posted runs after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered by onResume only while remote config is not yet ready; onDestroy unregisters it.
     */
    public final RemoteConfig.ConfigReadyListener remoteConfigListener = new RemoteConfig.ConfigReadyListener() {
        @Override
        public final void onRemoteConfigReady() {
            log.debug("==> onRemoteConfigReady");
            requestConsentAndLoadAds();
        }

        @Override
        public final void onRemoteConfigRefreshed() {
            // Do nothing
        }
    };


    /**
     * Opens the page that follows the landing page. InitEngineActivity is shown only while
     * "should_show_init_engine" is unset or true and "launch_times" is 0; the flag is cleared
     * right after, so it shows at most once.
     */
    public final void startNextActivity() {
        log.debug("==> startNextActivity");
        Intent intent;
        if (AppPrefs.mainPrefs.getBoolean(this, "should_show_init_engine", true)
                && AppPrefs.mainPrefs.getInt(this, 0, "launch_times") == 0) {
            intent = new Intent(this, InitEngineActivity.class);
            startActivitySafely(this,intent);
            AppPrefs.mainPrefs.putBoolean(this, "should_show_init_engine", false);
            // 写入 sp
            SharedPreferences mainPrefs = getSharedPreferences("main", MODE_PRIVATE);
            // Also writes is_agreement_agreed straight into the "main" preferences file; the
            // editor is null-checked, and apply saves asynchronously.
            SharedPreferences.Editor editor = mainPrefs == null ? null : mainPrefs.edit();
            if (editor != null) {
                editor.putBoolean("is_agreement_agreed", true);
                editor.apply();
            }
        } else {
            intent = new Intent(this, MainActivity.class);
            startActivitySafely(this,intent);
        }
        // Applies the fade transition to whichever activity was just started above.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Re-targets the launch intent at the main activity class from the application config. Action,
     * data, the original component and the whole extras bundle (under original_extra) are carried
     * over, and from_ui, to_feature and params are also copied as top-level extras when present.
     * CLEAR_TOP brings an existing instance forward by clearing the activities above it.
     */
    public final void jumpToTargetActivity(Intent targetIntent) {
        log.debug("==> jumpActivity");
        Intent mainActivityIntent = new Intent(this, ApplicationDelegateManager.instance.config.mainActivityClass);
        mainActivityIntent.setAction(targetIntent.getAction());
        mainActivityIntent.setData(targetIntent.getData());
        mainActivityIntent.putExtra("originalComponent", targetIntent.getComponent());
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainActivityIntent.putExtra("original_extra", targetIntent.getExtras());
        AppUtils.logBundle(targetIntent.getExtras());

        String fromUi = targetIntent.getStringExtra("from_ui");
        if (!TextUtils.isEmpty(fromUi)) {
            mainActivityIntent.putExtra("from_ui", fromUi);
        }
        String toFeature = targetIntent.getStringExtra("to_feature");
        if (!TextUtils.isEmpty(toFeature)) {
            mainActivityIntent.putExtra("to_feature", toFeature);
        }

        Bundle params = targetIntent.getBundleExtra("params");
        if (params != null) {
            mainActivityIntent.putExtra("params", params);
        }
        startActivitySafely(this,mainActivityIntent);
    }

    public final void showLaunchAdOrLogo() {
        // 如果广告流程还没完成，尝试显示真正的广告
        if (!isAdFlowDone) {
            boolean enabled = RemoteConfig.getInstance()
                    .getBoolean("ads", "IsAppOpenAdEnabled", true);
            // The ad path is allowed only when IsAppOpenAdEnabled is on and either this is not the
            // first launch and storage permission is granted, or ShowAppOpenForFirstOpen is on.
            // Example: launch_times 0 with ShowAppOpenForFirstOpen false gives false, so the logo
            // path runs; launch_times 3 with permission granted gives true whatever that flag
            // holds.
            boolean canShowAppOpenAd = enabled
                    && (AppPrefs.mainPrefs.getInt(this, 0, "launch_times") > 0 && StoragePermissions.hasStoragePermission(this)
                    || RemoteConfig.getInstance().getBoolean("ads", "ShowAppOpenForFirstOpen", true));

            if (canShowAppOpenAd) {
                // Asks the ad manager whether an ad for the O_AppStart placement may be shown;
                // when it may not, control falls through to the no-ad path below.
                boolean isAppOpenAdAvailable = com.velvotra.core.AdManager
                        .getInstance().shouldShowAd(AdFormat.AppOpen, "O_AppStart");

                // 广告可用才展示加载条
                if (isAppOpenAdAvailable) {
                    loadingBar.setVisibility(View.VISIBLE);

                    // For jump launches set up to use an interstitial,
                    // ShowInterstitialForAppOpenWhenJump set to false skips the ad and forwards
                    // the intent at once.
                    if (isJumpActivity && AppOpenAdConfig.shouldShowInterstitialForAppOpen()) {
                        if (!RemoteConfig.getInstance().getBoolean("ads", "ShowInterstitialForAppOpenWhenJump", true)) {
                            jumpToTargetActivity(launchIntent);
                            finish();
                            return;
                        }
                    }

                    // 已经请求过广告，直接返回（避免重复触发广告）
                    if (isAdRequested) {
                        return;
                    }

                    isAdRequested = true;
                    // Both branches send show_aod_cold_start with a different content_type and
                    // start a countdown whose length comes from remote config: a deep-link key
                    // when fromAceLink is set, otherwise the general App Open load duration.
                    if (AppOpenAdConfig.shouldShowInterstitialForAppOpen()) {
                        // 插屏广告
                        Analytics.getInstance().sendEvent(
                                "show_aod_cold_start",
                                new HashMap<String, Object>() {{
                                    put("content_type", "Interstitial");
                                }}
                        );
                        log.debug("==> tryToShowInterstitialAd");
                        adTimer = new AppOpenAdTimer(this, fromAceLink
                                ? RemoteConfig.getInstance().getLong(10 * 1000, "ads", "LoadAppOpenAdDurationOfAce")
                                : AppOpenAdConfig.getLoadAppOpenAdDuration());
                        adTimer.start();
                        return;
                    } else {
                        // App Open 广告
                        Analytics.getInstance().sendEvent(
                                "show_aod_cold_start",
                                new HashMap<String, Object>() {{
                                    put("content_type", "AppOpen");
                                }}
                        );
                        log.debug("==> tryToShowAppOpenAd");
                        adTimer = new AdLoadCountDownTimer(this, fromAceLink
                                ? RemoteConfig.getInstance().getLong(10 * 1000, "ads", "LoadAppOpenAdDurationOfAce")
                                : AppOpenAdConfig.getLoadAppOpenAdDuration());
                        adTimer.start();
                        return;
                    }
                }
            }
        }

        // 广告不可显示 / 已完成直接跳过
        log.debug("No need to show ad");

        // Jump launches with no ad to show forward at once and skip the logo animation.
        if (isJumpActivity) {
            jumpToTargetActivity(launchIntent);
            finish();
            return;
        }

        // 背景显示 Logo 动画
        View ivLogo = findViewById(R.id.iv_logo);
        View ivAppName = findViewById(R.id.iv_app_name);
        TextView tvSlogan = (TextView) findViewById(R.id.tv_slogan);

        // The views start hidden, and the name and slogan 200 px below their place, matching the
        // start values of the animators below.
        ivLogo.setAlpha(0f);
        ivAppName.setTranslationY(200f);
        ivAppName.setAlpha(0f);
        tvSlogan.setTranslationY(200f);
        tvSlogan.setAlpha(0f);

        ObjectAnimator logoAlpha = ObjectAnimator.ofFloat(ivLogo, View.ALPHA, 0f, 1f);
        logoAlpha.setDuration(1000);

        ObjectAnimator abTranslateY = ObjectAnimator.ofFloat(ivAppName, View.TRANSLATION_Y, 200f, 0f);
        abTranslateY.setDuration(1000);
        abTranslateY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator abFadeIn = ObjectAnimator.ofFloat(ivAppName, View.ALPHA, 0f, 1f);
        abFadeIn.setDuration(1000);
        abFadeIn.setInterpolator(new DecelerateInterpolator());

        AnimatorSet appSet = new AnimatorSet();
        appSet.playTogether(abTranslateY, abFadeIn);

        ObjectAnimator sloganTranslateY = ObjectAnimator.ofFloat(tvSlogan, View.TRANSLATION_Y, 200f, 0f);
        sloganTranslateY.setDuration(1000);
        sloganTranslateY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator sloganFadeIn = ObjectAnimator.ofFloat(tvSlogan, View.ALPHA, 0f, 1f);
        sloganFadeIn.setDuration(1000);
        sloganFadeIn.setInterpolator(new DecelerateInterpolator());

        AnimatorSet sloganSet = new AnimatorSet();
        sloganSet.playTogether(sloganTranslateY, sloganFadeIn);

        AnimatorSet animatorSet = new AnimatorSet();
        // Plays the logo fade, then the name slide-and-fade, then the slogan slide-and-fade, each
        // 1000 ms, so the whole sequence lasts 3000 ms.
        animatorSet.playSequentially(logoAlpha, appSet, sloganSet);
        animatorSet.addListener(new LandingAnimatorListener(this));
        animatorSet.start();

        loadingBar.setVisibility(View.VISIBLE);

        // The runnable is posted at 2000 ms, before the 3000 ms animation ends; onDestroy removes
        // it if the activity goes away first.
        mainHandler.postDelayed(new DispatchRunnable(this, 28), 2000);
    }


    /**
     * Navigation after the ad. It does nothing once the activity is finishing, so a repeated call
     * after the first finish() cannot open a second page.
     */
    public final void afterShowAppOpenAd() {
        log.debug("==> afterShowAppOpenAd");

        if (isFinishing()) {
            return;
        }

        // 广告结束后的导航
        if (isJumpActivity) {
            jumpToTargetActivity(launchIntent);
        } else {
            startNextActivity();
        }

        finish();
    }


    /**
     * Sets fromAceLink and isJumpActivity. A launch restored from recents, detected by
     * FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, clears both so an old link or shortcut is not replayed;
     * that flag is read from launchIntent, not the argument, so launchIntent must be assigned
     * first.
     */
    public final void checkJumpIntent(Intent intent) {
        if ((launchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            fromAceLink = false;
            isJumpActivity = false;
            return;
        }

        Uri data = intent == null ? null : intent.getData();
        fromAceLink = data != null && "open.app.ace".equalsIgnoreCase(data.getHost());
        // Any single match makes it a jump: an open.app.ace link, the jump_feature action, a
        // component whose short class name begins with .alias, CREATE_SHORTCUT, or a non-empty
        // google.message_id extra; a null intent matches none.
        isJumpActivity = fromAceLink
                || intent != null && "jump_feature".equals(intent.getAction())
                || intent != null && intent.getComponent() != null
                && intent.getComponent().getShortClassName().startsWith(".alias")
                || intent != null && "android.intent.action.CREATE_SHORTCUT".equals(intent.getAction())
                || intent != null && !TextUtils.isEmpty(intent.getStringExtra("google.message_id"));
    }

    /**
     * Cancels the notification whose id the launch intent carries in notifyID; with no such extra
     * the value is -1, and ids of 0 or below are ignored.
     */
    public final void cancelNotification() {
        log.error("==> cancelNotification", null);
        if (launchIntent == null) {
            return;
        }
        int nid = launchIntent.getIntExtra("notifyID", -1);
        if (nid > 0) {
            log.error("==> doCancelNotification", null);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            notificationManagerCompat.cancel(nid);
        }
    }

    /**
     * Sends deep_link_ace only on an exact, case-sensitive host match, unlike the case-insensitive
     * check in checkJumpIntent.
     */
    public final void handleDeepLink() {
        if (launchIntent == null) {
            return;
        }
        Uri data = launchIntent.getData();
        if (data == null) {
            return;
        }

        if ("open.app.ace".equals(data.getHost())) {
            Analytics.getInstance().sendEvent("deep_link_ace", null);
        }
    }

    /**
     * Only classifies the intent and prepares the view; ad and navigation work starts in onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landing);

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        launchIntent = getIntent();
        checkJumpIntent(launchIntent);
        log.debug("check jump onCreate, isJumpActivity: " + isJumpActivity);
        if (isJumpActivity) {
            cancelNotification();
        }
        handleDeepLink();

        // The registered callback's handler is empty, so back presses are swallowed while this
        // page is active.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));

        DeviceUtils.setStatusBarColorCompat(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public final void onDestroy() {
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        super.onDestroy();

        mainHandler.removeCallbacksAndMessages(null);
        // Removing the listener stops a late remote-config ready event from calling
        // requestConsentAndLoadAds on a destroyed activity.
        RemoteConfig.getInstance().readyListeners.remove(remoteConfigListener);
    }

    /**
     * Reuses this activity for a new intent: it replaces launchIntent and repeats onCreate's
     * classification, but the ad flow resumes only on the next onResume, where
     * isConsentFlowStarted sends it straight to showLaunchAdOrLogo.
     */
    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.launchIntent = newIntent;
        checkJumpIntent(launchIntent);
        log.debug("check jump onNewIntent, isJumpActivity: " + isJumpActivity);
        if (isJumpActivity) {
            cancelNotification();
        }
        handleDeepLink();
    }

    /**
     * Runs on every resume: with remote config ready it starts the flow at once, otherwise it adds
     * remoteConfigListener, and the contains check keeps repeated resumes from adding it twice.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // 如果Remote Config已加载，直接请求UMP同意流程
        if (RemoteConfig.getInstance().ready) {
            log.debug("Remote config is already ready");
            requestConsentAndLoadAds();
            return;
        }

        // 如果Remote Config还没加载，监听其加载完成事件
        ArrayList<RemoteConfig.ConfigReadyListener> listeners = RemoteConfig.getInstance().readyListeners;
        if (!listeners.contains(remoteConfigListener)) {
            listeners.add(remoteConfigListener);
        }
    }

    /**
     * Hides the loading bar on pause; showLaunchAdOrLogo makes it visible again when the flow
     * continues after a resume.
     */
    @Override
    public final void onPause() {
        // 暂停时Loading隐藏
        loadingBar.setVisibility(View.GONE);

        super.onPause();
    }

    /**
     * Request UMP (User Messaging Platform) consent and then load ads
     */
    public final void requestConsentAndLoadAds() {
        // Consent flow already started: go on with the ad or the logo
        if (isConsentFlowStarted) {
            showLaunchAdOrLogo();
            return;
        }
        isConsentFlowStarted = true;

        // 不需要 UMP 且未开启 UMP 测试时，跳过 UMP 直接加载广告
        boolean forceRequestUmp = AppOpenAdConfig.shouldRequestUmp(this);
        // UMP is skipped only when shouldRequestUmp is false and the is_test_ump_enabled
        // preference is off; then the trackers are resumed, ad loading starts and the ad-or-logo
        // choice runs at once.
        if (!forceRequestUmp) {
            SharedPreferences adConfigPrefs = getSharedPreferences("ad_config", MODE_PRIVATE);
            boolean umpIsEnabled = adConfigPrefs != null && adConfigPrefs.getBoolean("is_test_ump_enabled", false);
            if (!umpIsEnabled) {
                log.debug("Ads ump is disabled, start loading directly");
                for (TrackHandler tracker : Analytics.getInstance().trackers) {
                    tracker.onResume();
                }

                com.velvotra.core.AdManager.getInstance().startLoading(LandingActivity.this);

                showLaunchAdOrLogo();
                return;
            }
        }

        // Get UMP test device IDs from RemoteConfig
        Set<String> umpTestDeviceIds = null;
        // The UmpTest remote-config array lists device ids that turn on debugGeographyEnabled
        // below; a null array leaves the set null.
        String[] testDeviceIds = RemoteConfig.getInstance().getStringArray(
                RemoteConfig.getInstance().getKey("ads", "UmpTest"), null);
        if (testDeviceIds != null) {
            umpTestDeviceIds = new HashSet<>(Arrays.asList(testDeviceIds));
        }

        // Get UseLastConsentStatus from RemoteConfig
        boolean useLastConsentStatus = RemoteConfig.getInstance().getBoolean(
                "ads", "UseLastConsentStatus", true);

        // Save UseLastConsentStatus to SharedPreferences
        SharedPreferences thUmpPrefs = getSharedPreferences("th_ump_config", MODE_PRIVATE);
        // Copies UseLastConsentStatus (default true) into the th_ump_config preferences file.
        if (thUmpPrefs != null) {
            final SharedPreferences.Editor editor = thUmpPrefs.edit();
            editor.putBoolean("use_last_consent_status_enabled", useLastConsentStatus);
            editor.apply();
        }

        // Get UMP test status from SharedPreferences
        SharedPreferences adConfigPrefs = getSharedPreferences("ad_config", MODE_PRIVATE);
        boolean isTestUmpEnabled = adConfigPrefs != null && adConfigPrefs.getBoolean("is_test_ump_enabled", false);

        // Set UMP test status
        boolean debugGeographyEnabled = false;
        // Example: with the test preference off and this device's android_id in UmpTest, the
        // result is true; with the test preference on it is true whatever the list holds;
        // otherwise false. It goes into a static field, so it holds for later handleUmp calls
        // until set again.
        if (isTestUmpEnabled) {
            debugGeographyEnabled = true;
        } else if (umpTestDeviceIds != null) {
            String currentDeviceId = Settings.Secure.getString(getContentResolver(), "android_id");
            boolean isTestDevice = umpTestDeviceIds.contains(currentDeviceId);
            if (isTestDevice) {
                debugGeographyEnabled = true;
            }
        }
        UmpConsentManager.debugGeographyEnabled = debugGeographyEnabled;

        // Request consent, then load ads in the callback
        UmpConsentManager.handleUmp(LandingActivity.this, new MultiActionListener(LandingActivity.this, 1));
    }


    /**
     * Ignores a null intent; otherwise it logs a fixed debug line and passes the call straight to
     * Context.startActivity, so any exception that throws still reaches the caller.
     */
    public static void startActivitySafely(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

}
