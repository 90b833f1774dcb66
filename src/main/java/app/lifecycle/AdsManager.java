/*
 * Connects the app's ad stack to lifecycle callbacks and decides whether each ad may be shown. On
 * app start, and only while the shared AdManager is not yet initialized, it sets up debug and test
 * mode, the event listeners, the event dispatcher and the segment manager with its saved
 * interstitial stats. It then builds the mediation from the remote app-open settings, merged with
 * any active eCPM segment. On each foreground it reloads the segment config and rebuilds the ads
 * config, and both paths refresh the scene lists from remote config. adShowPolicy reads those
 * lists, the "ad_config" preferences and the close timestamps that adEventListener records, and
 * segmentListener rebuilds the config whenever the active segment changes.
 */
package app.lifecycle;

import app.clean.ui.StringFormatter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.remoteconfig.ConfigEntry;

import app.main.AppPrefs;
import app.license.LicenseManager2;
import app.util.DeviceUtils;
import app.util2.AppUtils;
import app.core.CrashReporter;
import app.core.Logger2;
import app.tracking.AdRevenueData;
import app.tracking.TrackHandler;
import app.remoteconfig.RemoteConfig;
import adtracking.AdEventDispatcher;
import adtracking.ListenerRegistry;
import adapter.admob.AdmobProviderFactory;
import analytics.Analytics;
import ads.AdFormat;
import admodels.AdValue2;
import ads.AppOpenAdConfig;
import ads.mediation.AdEventMarker;
import ads.mediation.AdProviderFactory;
import ads.mediation.AdsConfig;
import ads.segments.EcpmSegment;
import ads.segments.SegmentManager;
import ads.segments.SegmentConfig;

import clean.lib.main.ui.activity.BackToFrontLandingActivity;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdMediation;
import com.velvotra.core.BackToFrontAppOpenAdController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Lifecycle callback subclass that holds the mutable state shared by its inner objects: scene
 * lists filled from remote config and the elapsed-realtime stamps of the last closed ads, which
 * the show policy compares against.
 */
public final class AdsManager extends DefaultAppCallbacks {
    public static final Logger2 LOG = Logger2.forClass(AdsManager.class);
    /**
     * Used by onAdEvent to post its debug toast onto the main looper, so the toast is created
     * there whichever thread delivers the revenue callback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The application context rather than the one passed in, so this long-lived manager does not
     * keep an Activity reachable.
     */
    public final Context appContext;
    /**
     * Filled from the remote "AppOpenAdBlacklist" array on start and on every foreground; this
     * class only adds entries, unlike disabledScenes, which is replaced.
     */
    public final HashSet<String> appOpenBlacklist = new HashSet<>();
    public final HashSet<String> appOpenWhitelist = new HashSet<>();
    /**
     * Checked by shouldShowAd before any format-specific rule; each refresh clears it and refills
     * it from remote config, or from AppOpenAdConfig.defaultDisabledScenes when the remote value
     * is absent.
     */
    public final HashSet<String> disabledScenes = new HashSet<>();
    /**
     * Elapsed realtime in milliseconds when the last interstitial closed; it starts at 0, so the
     * first global check compares the interval against the time since boot.
     */
    public long lastInterstitialShownTime = 0L;
    /**
     * Scene tag to the close time of its last interstitial; a missing key means that scene has no
     * per-scene limit yet.
     */
    public final HashMap<String, Long> lastInterstitialTimeByScene = new HashMap<>();
    /**
     * Close time of the last app-open ad in the back-to-front scene, starting at 0 like the
     * interstitial stamp.
     */
    public long lastAppOpenBackToFrontTime = 0L;

    public AdsManager(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }


    /**
     * Reloads the segment config, then rebuilds AdManager's config only when the mediation now in
     * use has the same name as the configured one, ignoring case. After that it refreshes the
     * scene lists, as onAppStart does.
     */
    @Override
    public void onForeground() {
        LOG.debug("==> onRemoteConfigRefreshed");
        AppOpenAdConfig.AppOpenAdSettings appOpenAdSettings = AppOpenAdConfig.getSettings();
        AppOpenAdConfig.AppOpenAdOptions adOptions = AppOpenAdConfig.getOptions();
        AdMediation adProvider = AdManager.getInstance().adSdkSettings;

        // Reload the segment config and resolve the active segment
        SegmentManager segmentManager = SegmentManager.getInstance();
        // Loaded again on each foreground so a changed remote segment config applies without a
        // restart.
        segmentManager.config = SegmentConfig.load();
        SegmentManager.LOG.debug("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + segmentManager.config.mode
                + ", mediation: " + segmentManager.config.mediation + ", segments: "
                + Collections.unmodifiableList(segmentManager.config.segments).size());
        EcpmSegment activeSegment;
        // When segmentation is off, the active segment is cleared, the stored segment name is
        // erased and the interstitial stats are reset, so a later enable starts from empty
        // counters.
        if (segmentManager.config.isEnabled()) {
            activeSegment = segmentManager.updateActiveSegment();
        } else {
            segmentManager.activeSegment = null;
            SharedPreferences segmentPref = segmentManager.appContext.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = segmentPref == null ? null : segmentPref.edit();
            if (editor != null) {
                // Putting a null string is the same as removing the key in SharedPreferences, so
                // no stale segment name survives.
                editor.putString("segment_name", null);
                editor.apply();
            }
            segmentManager.interstitialStats.reset(segmentManager.appContext);
            activeSegment = null;
        }
        // If the names differ, AdManager keeps its current adsConfig and the mediation flags are
        // left as they are.
        if (adProvider.getName().equalsIgnoreCase(appOpenAdSettings.mediation)) {
            AdsConfig baseAdsConfig = buildSegmentConfig(appOpenAdSettings, adOptions);
            AdManager adManager = AdManager.getInstance();
            // The new config is stored on AdManager, and its mute and backup-loading flags are
            // also pushed into the mediation object, which holds its own copy of them.
            AdsConfig adsConfig = adManager.adsConfig = mergeSegmentConfig(baseAdsConfig, activeSegment);
            AdMediation mediation = adManager.adSdkSettings;
            if (mediation != null) {
                mediation.setMuted(adsConfig.mute);
                adManager.adSdkSettings.setBackupAdLoadingDisabled(adManager.adsConfig.disableBackupAdLoading);
            }
        }
        // A null default means a missing remote value leaves the current set untouched.
        String[] appOpenBlacklist = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "AppOpenAdBlacklist"), null);
        if (appOpenBlacklist != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(appOpenBlacklist));
        }
        String[] appOpenWhitelist = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "AppOpenAdWhitelist"), null);
        if (appOpenWhitelist != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(appOpenWhitelist));
        }
        // The set is cleared before refilling, so a scene removed from remote config becomes
        // showable again.
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "DisabledScenes"), AppOpenAdConfig.defaultDisabledScenes);
        if (disabledScenes != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(disabledScenes));
        }
    }


    /**
     * Runs the one-time setup only while AdManager is not initialized; the scene-list refresh at
     * the end runs on every call.
     */
    @Override
    public void onAppStart(@NonNull Application application) {
        LOG.debug("==> onRemoteConfigReady");
        AdManager adManager = AdManager.getInstance();
        if (!adManager.initialized) {
            AppOpenAdConfig.AppOpenAdSettings appOpenAdSettings = AppOpenAdConfig.getSettings();
            AppOpenAdConfig.AppOpenAdOptions adOptions = AppOpenAdConfig.getOptions();

            boolean debugEnabled = AppPrefs.isDebugEnabled(application);
            // adSdkSettings is only created further down in this method, so on a first setup both
            // null checks skip these calls.
            if (adManager.adSdkSettings != null) {
                adManager.adSdkSettings.setDebugMode(debugEnabled);
            }

            // Test ads follow the debug build unless overridden in the ad config
            boolean testAdsEnabled = AppUtils.isDebuggable();
            // A stored "is_test_ads_enabled" value overrides the debuggable-build default; when
            // the key is absent the build flag stands.
            SharedPreferences adConfigPref = application.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (adConfigPref != null) {
                testAdsEnabled = adConfigPref.getBoolean("is_test_ads_enabled", testAdsEnabled);
            }
            if (adManager.adSdkSettings != null) {
                adManager.adSdkSettings.setTestMode(testAdsEnabled);
            }

            ArrayList<AdManager.AdEventListener> listeners = adManager.adEventListener.eventListeners;
            // The contains checks keep a repeated call, made before initialization completes, from
            // registering the same listener twice.
            if (!listeners.contains(adEventListener)) {
                listeners.add(adEventListener);
            }

            // Lazy creation of the shared dispatcher, re-checked under the class lock so two
            // threads cannot both construct it.
            if (AdEventDispatcher.instance == null) {
                synchronized (AdEventDispatcher.class) {
                    if (AdEventDispatcher.instance == null) {
                        AdEventDispatcher.instance = new AdEventDispatcher();
                    }
                }
            }
            AdEventDispatcher adEventDispatcher = AdEventDispatcher.instance;
            // Every setup gives the dispatcher a fresh ListenerRegistry and the current AdManager.
            adEventDispatcher.appContext = application.getApplicationContext();
            adEventDispatcher.listenerRegistry = new ListenerRegistry();
            adEventDispatcher.adManager = adManager;
            if (!listeners.contains(adEventDispatcher.adEventListener)) {
                listeners.add(adEventDispatcher.adEventListener);
            }


            // 装配 Segment 管理器
            SegmentManager segmentManager = SegmentManager.getInstance();
            segmentManager.appContext = application.getApplicationContext();
            // segmentListener is attached here so later segment changes rebuild this app's ads
            // config.
            segmentManager.listener = segmentListener;
            SegmentManager.InterstitialStats interstitialStats = new SegmentManager.InterstitialStats();
            // The stats are restored from "ad_segment_config" with 0 for any missing value; the
            // revenue sum is stored as a string, and a non-numeric value makes parseDouble throw
            // NumberFormatException, which is not caught here.
            SharedPreferences segmentPref = application.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            interstitialStats.beginTime = segmentPref != null ? segmentPref.getLong("interstitial_begin_time", 0L) : 0L;
            interstitialStats.impressionCount = segmentPref == null ? 0 : segmentPref.getInt("interstitial_impression_count", 0);
            double revenueSum = 0.0;
            if (segmentPref != null) {
                String storedRevenueSum = segmentPref.getString("interstitial_revenue_sum", null);
                if (storedRevenueSum != null) {
                    revenueSum = Double.parseDouble(storedRevenueSum);
                }
            }
            interstitialStats.revenueSum = revenueSum;
            // The stats must be assigned before the disabled branch below calls reset on them.
            segmentManager.interstitialStats = interstitialStats;
            segmentManager.config = SegmentConfig.load();
            SegmentManager.LOG.debug("==> setup, EcpmSegmentConfig, mode: " + segmentManager.config.mode
                    + ", mediation: " + segmentManager.config.mediation + ", segments: "
                    + Collections.unmodifiableList(segmentManager.config.segments).size());
            if (!listeners.contains(segmentManager.adEventListener)) {
                listeners.add(segmentManager.adEventListener);
            }

            EcpmSegment activeSegment;
            if (segmentManager.config.isEnabled()) {
                activeSegment = segmentManager.updateActiveSegment();
            } else {
                segmentManager.activeSegment = null;
                SharedPreferences segmentConfigPref = segmentManager.appContext.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = segmentConfigPref == null ? null : segmentConfigPref.edit();
                if (editor != null) {
                    editor.putString("segment_name", null);
                    editor.apply();
                }
                segmentManager.interstitialStats.reset(segmentManager.appContext);
                activeSegment = null;
            }

            // Remote app-open settings form the base, and the active segment, if any, overrides
            // its ad unit IDs.
            AdsConfig baseAdsConfig = buildSegmentConfig(appOpenAdSettings, adOptions);
            AdsConfig currentAdsConfig = mergeSegmentConfig(baseAdsConfig, activeSegment);

            AdProviderFactory adProviderFactory;
            // The comparison ignores case. AdMob is the one mediation the app carries, so any other
            // name, including null, falls back to it as well.
            if ("admob".equalsIgnoreCase(appOpenAdSettings.mediation)) {
                adProviderFactory = new AdmobProviderFactory();
            } else {
                adProviderFactory = new AdmobProviderFactory();
            }
            // Handed to AdManager as its config provider, so the mediation consults shouldShowAd
            // and isAdAllowed.
            AdEventMarker adShowPolicy = this.adShowPolicy;

            Logger2 coreLog = AdManager.logger;
            coreLog.debug("==> setup, " + currentAdsConfig);
            // sdkReady limits mediation creation and controller wiring to once per process.
            if (!adManager.sdkReady) {
                // The config is assigned before the mediation is created, and the mediation
                // reports its events to AdManager's own listener.
                adManager.adsConfig = currentAdsConfig;
                adManager.adSdkSettings = adProviderFactory.createMediation(application, adManager.adEventListener);
                coreLog.debug("Use mediation: " + adManager.adSdkSettings.getName());
                adManager.adConfigProvider = adShowPolicy;
                adManager.app = application;
                adManager.interstitialAdController = adManager.adSdkSettings.getInterstitialProvider();
                adManager.rewardedAdController = adManager.adSdkSettings.getRewardedProvider();
                adManager.bannerAdController = adManager.adSdkSettings.getRewardedInterstitialProvider();
                adManager.nativeAdController = adManager.adSdkSettings.getNativeProvider();
                adManager.bannerAdFactory = adManager.adSdkSettings.getBannerProvider();
                adManager.appOpenAdController = adManager.adSdkSettings.getAppOpenProvider();
                // The back-to-front controller is registered both for activity lifecycle callbacks
                // and as an app-state listener, and its callback asks AdManager to initialize if
                // needed.
                BackToFrontAppOpenAdController lifecycleCallbacks = BackToFrontAppOpenAdController.getInstance();
                Application registeredApplication = adManager.app;
                registeredApplication.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                AdsAppStateController.getInstance().listeners.add(lifecycleCallbacks);
                BackToFrontAppOpenAdController.getInstance().listener = currentActivity -> adManager.initializeIfNeeded();
                // The flag is set before initializeIfNeeded, so a re-entrant call skips this
                // block.
                adManager.sdkReady = true;
                adManager.initializeIfNeeded();
            }
        }
        String[] appOpenBlacklist = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "AppOpenAdBlacklist"), null);
        if (appOpenBlacklist != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(appOpenBlacklist));
        }
        String[] appOpenWhitelist = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "AppOpenAdWhitelist"), null);
        if (appOpenWhitelist != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(appOpenWhitelist));
        }
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray(RemoteConfig.getInstance().getKey("ads", "DisabledScenes"), AppOpenAdConfig.defaultDisabledScenes);
        if (disabledScenes != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(disabledScenes));
        }
    }

    /**
     * With no segment, base is returned as the same object. Otherwise the interstitial, native,
     * banner and app-open unit IDs and the AdMob fallback settings come from the segment, and the
     * rewarded units, loading, mute, backup flag, banner scene map and app ID come from base. A
     * retry interval that is not positive becomes 500.
     */
    public static AdsConfig mergeSegmentConfig(AdsConfig base, @Nullable EcpmSegment segment) {
        if (segment == null) {
            return base;
        }
        return new AdsConfig(segment.interstitialAdUnitId,
                base.rewardedAdUnitId,
                segment.nativeAdUnitId,
                segment.bannerAdUnitId,
                segment.appOpenAdUnitId,
                segment.appOpenAdUnitIdAdmobFallback,
                segment.appOpenAdmobAlwaysFallback,
                BackToFrontLandingActivity.class,
                base.rewardedInterstitialAdUnitId,
                base.backgroundLoading,
                base.retryInterval > 0 ? base.retryInterval : 500L,
                base.mute,
                base.disableBackupAdLoading,
                base.bannerAdSceneToAdUnit,
                base.mediationAppId);
    }

    /**
     * Maps the remote app-open settings into an AdsConfig with no rewarded, rewarded-interstitial
     * or banner-scene values and background loading off. A retryInterval of -1 or 0 becomes 500,
     * while 2000 stays 2000.
     */
    public static AdsConfig buildSegmentConfig(AppOpenAdConfig.AppOpenAdSettings appOpenAdSettings, AppOpenAdConfig.AppOpenAdOptions adOptions) {
        return new AdsConfig(appOpenAdSettings.interstitialAdUnitId,
                null,
                appOpenAdSettings.nativeAdUnitId,
                appOpenAdSettings.bannerAdUnitId,
                appOpenAdSettings.appOpenAdUnitId,
                appOpenAdSettings.appOpenAdUnitIdAdmobFallback,
                appOpenAdSettings.appOpenAdmobAlwaysFallback,
                BackToFrontLandingActivity.class,
                null,
                false,
                adOptions.retryInterval > 0 ? adOptions.retryInterval : 500L,
                adOptions.mute,
                adOptions.disableBackupAdLoading,
                null,
                appOpenAdSettings.mediationAppId);
    }

    /** The show rules of this manager; the back-to-front controller reaches the manager through them. */
    public abstract class ConfigProvider implements AdEventMarker {
        public final AdsManager owner = AdsManager.this;
    }

    /**
     * Ad gating used by AdManager: shouldShowAd decides per scene and logs each refusal, while
     * isAdAllowed decides per format only.
     */
    public final AdEventMarker adShowPolicy = new ConfigProvider() {

        // Checks run in order and the first one that fails returns false: pro access, the global
        // switch, a disabled scene, then the interval rules for the format. Every refusal except
        // the app-open interval sends a "th_ad_no_impression" event with a reason.
        public boolean shouldShowAd(@NonNull AdFormat adFormat, @NonNull String sceneTag) {
            // If Ads disabled for Pro users, just return false
            if (LicenseManager2.getInstance(appContext).hasProAccess()) {
                SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                // For pro users, ads stay off unless "show_ads_for_pro_users" is true; missing
                // preferences also count as off.
                boolean disableAdsForProUser = (pref == null) || !pref.getBoolean("show_ads_for_pro_users", false);
                if (disableAdsForProUser) {
                    HashMap<String, String> params = StringFormatter.mapOf("scene", sceneTag);
                    params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
                    params.put("adunit_format", adFormat.getName());
                    params.put("country", DeviceUtils.getCountryCode(appContext));
                    params.put("reason", "isPro");
                    Analytics.getInstance().trackEvent("th_ad_no_impression", params);

                    return false;
                }
            }

            // If ads were disabled globally, just return false
            SharedPreferences adConfigPref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            // The global switch defaults to false, so missing preferences allow ads.
            boolean adsDisabled = (adConfigPref != null) && adConfigPref.getBoolean("is_ads_disabled", false);
            if (adsDisabled) {
                HashMap<String, String> params = StringFormatter.mapOf("scene", sceneTag);
                params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
                params.put("adunit_format", adFormat.getName());
                params.put("country", DeviceUtils.getCountryCode(appContext));
                params.put("reason", "isPro");
                Analytics.getInstance().trackEvent("th_ad_no_impression", params);

                return false;
            }

            if (disabledScenes.contains(sceneTag)) {
                LOG.debug("Should not show ad, scene is disabled, scene: " + sceneTag);

                HashMap<String, String> params = StringFormatter.mapOf("scene", sceneTag);
                params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
                params.put("adunit_format", adFormat.getName());
                params.put("country", DeviceUtils.getCountryCode(appContext));
                params.put("reason", "sceneDisabled");
                Analytics.getInstance().trackEvent("th_ad_no_impression", params);
                return false;
            }

            // Interstitials must pass both the global interval and the interval for their scene.
            if (adFormat == AdFormat.Interstitial) {

                // 判断距离上次插屏广告展示是否已经超过设置的时间间隔
                long nowTime = SystemClock.elapsedRealtime();
                // The interval comes from the remote "ConfigTiny" entry and is compared with
                // elapsedRealtime differences, so it is in milliseconds; a missing entry or key
                // gives 60000, which is one minute.
                ConfigEntry configTiny = RemoteConfig.getInstance().getConfigEntry("ads", "ConfigTiny", null);
                long interval = 60000L;
                if (configTiny != null) {
                    interval = configTiny.getLong(60000L, "InterstitialInterval");
                }
                if (nowTime - lastInterstitialShownTime < interval) {
                    SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    // "ignore_ads_interval" bypasses this check and the per-scene check alike.
                    boolean ignoreAdsInterval = (pref != null) && pref.getBoolean("ignore_ads_interval", false);
                    if (!ignoreAdsInterval) {
                        LOG.debug("Skip show interstitial within global interval, interval: " + interval + ", passed: " + (nowTime - lastInterstitialShownTime) + ", scene: " + sceneTag);
                        // Buckets the time passed into 5-second ranges expressed in seconds: with
                        // 12300 ms passed, 12300 / 5000 = 2, giving begin 10 and end 15, reported
                        // as "10 - 15".
                        long begin = (nowTime - lastInterstitialShownTime) / 5000L * 5;
                        long end = (nowTime - lastInterstitialShownTime) / 5000L * 5 + 5;
                        HashMap<String, String> params = StringFormatter.mapOf("scene", sceneTag);
                        params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
                        params.put("adunit_format", adFormat.getName());
                        params.put("country", DeviceUtils.getCountryCode(appContext));
                        params.put("reason", "withinInterval");
                        params.put("interstitial_close_passed", String.format(Locale.US, "%d - %d", begin, end));
                        Analytics.getInstance().trackEvent("th_ad_no_impression", params);
                        return false;
                    }
                }


                // 判断同场景的广告展示间隔是否已经超过设置的时间间隔
                Long lastInterstitialTimeInScene = lastInterstitialTimeByScene.get(sceneTag);
                ConfigEntry configTinyForScene = RemoteConfig.getInstance().getConfigEntry("ads", "ConfigTiny", null);
                long intervalInScene = configTinyForScene == null ? 60000L : configTinyForScene.getLong(60000L, "InterstitialIntervalEachScene");
                // Example: closed at 100000, now 130000 and an interval of 60000 gives 30000 <
                // 60000, so the ad is skipped.
                boolean eachSceneIntervalNotSatisfied = lastInterstitialTimeInScene != null && nowTime - lastInterstitialTimeInScene < intervalInScene;
                if (eachSceneIntervalNotSatisfied) {
                    SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                    boolean ignoreAdsInterval = (pref != null) && pref.getBoolean("ignore_ads_interval", false);
                    if (!ignoreAdsInterval) {
                        LOG.debug("Skip show interstitial within each interval, interval: " + intervalInScene + ", passed: " + (nowTime - lastInterstitialTimeInScene) + ", scene: " + sceneTag);
                        HashMap<String, String> params = StringFormatter.mapOf("scene", sceneTag);
                        params.put("mediation", AdManager.getInstance().adSdkSettings.getName());
                        params.put("adunit_format", adFormat.getName());
                        params.put("country", DeviceUtils.getCountryCode(appContext));
                        params.put("reason", "withinEachSceneInterval");
                        params.put("each_scene_interstitial_close_passed", String.format(Locale.US, "%d - %d", (nowTime - lastInterstitialTimeInScene) / 5000L * 5, (nowTime - lastInterstitialTimeInScene) / 5000L * 5 + 5));
                        Analytics.getInstance().trackEvent("th_ad_no_impression", params);
                        return false;
                    }
                }

            } else if (adFormat == AdFormat.AppOpen) {

                // Only the back-to-front scene is rate-limited; other app-open scenes pass
                // straight through to true.
                boolean isBackToFrontSplashScene = "O_AppBackToFront".equals(sceneTag);
                if (isBackToFrontSplashScene) {
                    long nowTime = SystemClock.elapsedRealtime();
                    ConfigEntry configTiny = RemoteConfig.getInstance().getConfigEntry("ads", "ConfigTiny", null);
                    // Default of 30000 ms; a refusal here is logged but sends no analytics event.
                    long interval = 30000L;
                    if (configTiny != null) {
                        interval = configTiny.getLong(30000L, "AppOpenBackToFrontInterval");
                    }
                    if (nowTime - lastAppOpenBackToFrontTime < interval) {
                        SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                        boolean ignoreAppOpenBackToFrontInterval = pref != null && pref.getBoolean("ignore_app_open_back_to_front_interval", false);
                        if (!ignoreAppOpenBackToFrontInterval) {
                            LOG.debug("Skip show back to front app open within interval, interval: " + interval + ", passed: " + (nowTime - lastAppOpenBackToFrontTime) + ", scene: " + sceneTag);
                            return false;
                        }
                    }
                }
            }
            // Reached only when no rule refused, including for formats that have no interval rule.
            return true;
        }

        // Uses the same pro and global-switch preferences as shouldShowAd, but without scene
        // checks or analytics; app-open ads are also refused while AppOpenAdConfig reports them
        // blocked.
        public boolean isAdAllowed(@NonNull AdFormat adFormat) {
            boolean result;
            if (LicenseManager2.getInstance(appContext).hasProAccess()) {
                SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                boolean disableAdsForProUser = pref == null || !pref.getBoolean("show_ads_for_pro_users", false);
                if (disableAdsForProUser) { // It is Pro user, returns false
                    return false;
                }
            }

            // Then check if ads were disabled globally
            SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            // True when the preferences are missing or the disable flag is false.
            result = pref == null || !pref.getBoolean("is_ads_disabled", false);

            if (!result) { // Ads disabled globally
                return false;
            } else {

                if (adFormat == AdFormat.AppOpen) {
                    result = !AppOpenAdConfig.isAppOpenBlocked();
                }
                return result;
            }
        }
    };

    /**
     * Rebuilds AdManager's config from fresh remote settings and the new segment, where a null
     * segment means the base config, then records the transition.
     */
    public final SegmentManager.SegmentChangeListener segmentListener = new SegmentManager.SegmentChangeListener() {
        @Override
        public void onSegmentChanged(@Nullable EcpmSegment previous, @Nullable EcpmSegment active) {
            LOG.debug("==> onSegmentChanged, " + (previous != null ? previous.name : "Null") + " -> " + (active != null ? active.name : "Null"));

            // 重配 AdsConfig
            AppOpenAdConfig.AppOpenAdSettings appOpenAdSettings = AppOpenAdConfig.getSettings();
            AppOpenAdConfig.AppOpenAdOptions adOptions = AppOpenAdConfig.getOptions();
            AdsConfig baseAdsConfig = buildSegmentConfig(appOpenAdSettings, adOptions);
            AdsConfig adsConfig = mergeSegmentConfig(baseAdsConfig, active);
            AdManager adManager = AdManager.getInstance();
            adManager.adsConfig = adsConfig;
            AdMediation mediation = adManager.adSdkSettings;
            // The mute and backup-loading flags are pushed to the mediation, as in onForeground.
            if (mediation != null) {
                mediation.setMuted(adsConfig.mute);
                adManager.adSdkSettings.setBackupAdLoadingDisabled(adManager.adsConfig.disableBackupAdLoading);
            }

            if (active != null) {
                // The initializer block fills an anonymous HashMap with the entered segment and
                // the previous one, or "Null" when there was none.
                Analytics.getInstance().trackEvent("th_ad_segment_enter", new HashMap<String, String>() {{
                    put("name", active.name);
                    put("from", previous != null ? previous.name : "Null");
                }});
                boolean debuggable = AppUtils.isDebuggable();
                SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                // "toast_ad_info" defaults to whether the build is debuggable.
                if (pref != null ? pref.getBoolean("toast_ad_info", debuggable) : debuggable) {
                    String message = "Into AdSegment: " + active.name;
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Leaving all segments records only the segment that was left.
                Analytics.getInstance().trackEvent("th_ad_segment_exit", new HashMap<String, String>() {{
                    put("from", previous != null ? previous.name : "Null");
                }});
                boolean debuggable = AppUtils.isDebuggable();
                SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
                if (pref != null ? pref.getBoolean("toast_ad_info", debuggable) : debuggable) {
                    Toast.makeText(appContext, "Exit AdSegment", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Registered with AdManager during setup; its two fields keep click state across callbacks for
     * the current impression.
     */
    public final AdManager.AdEventListener adEventListener = new AdManager.AdEventListener() {

        // Clicks on the impression last clicked, counted only for app-open and interstitial ads.
        public int clickCount;
        public String lastClickedImpressionId;

        @Override
        public void onAdEvent(AdValue2 ilrdInfo) {
            LOG.info("==> onILRDInfo, ilrdInfo: " + ilrdInfo);
            Analytics analytics = Analytics.getInstance();
            AdRevenueData revenueData = new AdRevenueData(AdManager.getInstance().adSdkSettings.getName(),
                    ilrdInfo.currency, ilrdInfo.revenue, ilrdInfo.adSource, ilrdInfo.adUnitId, ilrdInfo.networkPlacementId);
            for (TrackHandler trackHandler : analytics.trackers) {
                trackHandler.trackAdRevenue(revenueData);
            }
            boolean debuggable = AppUtils.isDebuggable();
            SharedPreferences pref = appContext.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (pref != null ? pref.getBoolean("toast_ad_info", debuggable) : debuggable) {
                mainHandler.post(() -> {
                    String message = "onILRDInfo, " + ilrdInfo;
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void onAdImpression(@Nullable AdFormat adFormat, @NonNull String sceneTag, @NonNull String impressionId) {
            LOG.info("==> onAdShowed, adType: " + adFormat + ", scene: " + sceneTag + ", impressionId: " + impressionId);
        }

        @Override
        public void onAdClicked(@Nullable AdFormat adFormat, @NonNull String sceneTag, @NonNull String impressionId) {
            LOG.info("==> onAdClicked, adType: " + adFormat + ", scene: " + sceneTag + ", impressionId: " + impressionId);
            // Every tracker is told of every click, whatever the format, including a null format.
            for (TrackHandler trackHandler : Analytics.getInstance().trackers) {
                trackHandler.onAdClick();
            }

            // Only app-open and interstitial clicks update the per-impression counter.
            if (adFormat == AdFormat.AppOpen || adFormat == AdFormat.Interstitial) {

                // If one interstitial or appOpen impression is clicked too many times, kill the app
                if (lastClickedImpressionId == null || !lastClickedImpressionId.equals(impressionId)) {
                    lastClickedImpressionId = impressionId;
                    clickCount = 0;
                }
                clickCount++;
                // Remote threshold with a default of 6; zero or a negative value turns the limit
                // off, although the count is still incremented.
                long threshold = RemoteConfig.getInstance().getLong(6, "ads", "OneImpressionClickThreshold");
                if (threshold <= 0) {
                    return;
                }

                // With the default of 6, the sixth click on one impression logs and reports the
                // error, then System.exit(0) ends the process.
                if (clickCount >= threshold) {
                    String errorMessage = "Ad clicked too many times, adunit_format: " + adFormat.getName() + ", scene: " + sceneTag + ", impression_id: " + impressionId + ", times: " + clickCount;
                    LOG.error(errorMessage, null);
                    CrashReporter.getInstance().recordError(new Exception(errorMessage));
                    System.exit(0);
                }
            }
        }

        @Override
        public void onAdClosed(@Nullable AdFormat adFormat, @NonNull String sceneTag, @NonNull String impressionId) {
            LOG.info("==> onAdClosed, adType: " + adFormat + ", scene: " + sceneTag + ", impressionId: " + impressionId);

            if (adFormat == AdFormat.Interstitial) {
                // Stamping on close means the intervals count from when the ad was dismissed; the
                // global and per-scene stamps get the same value.
                lastInterstitialShownTime = SystemClock.elapsedRealtime();
                lastInterstitialTimeByScene.put(sceneTag, lastInterstitialShownTime);
            } else if (adFormat == AdFormat.AppOpen) {
                // Only the back-to-front scene is stamped, matching the only app-open scene that
                // shouldShowAd rate-limits.
                if ("O_AppBackToFront".equals(sceneTag)) {
                    lastAppOpenBackToFrontTime = SystemClock.elapsedRealtime();
                }
            }
        }

    };
}
