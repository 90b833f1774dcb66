/*
 * Central singleton that holds the ad configuration, gates one-time ad set-up and sends show and
 * create requests to the controller for each ad format. startLoading records that loading has
 * begun and calls initializeIfNeeded. That method does its set-up only once, and only when
 * sdkReady and loadingStarted are both true. The set-up hooks app foreground and background events
 * to resume and pause the controllers, posts work to the main thread whenever a network becomes
 * available, copies adsConfig and the consent flags into adSdkSettings, starts mediation
 * initialization and loads the first app-open ad. While initialized is false, native and banner
 * requests get placeholder wrappers queued in pendingAdQueue. The fields app, adsConfig,
 * adSdkSettings, adConfigProvider and the controllers must be assigned before these paths run.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AudienceNetworkAds;

import java.util.UUID;

import ads.AdFormat;
import admodels.AdValue2;
import mvp.ChartHost;
import app.core.Logger2;
import ads.mediation.ActivityTracker;
import ads.mediation.AdEventMarker;
import ads.mediation.AdsConfig;
import ads.mediation.BackgroundTask;
import ads.mediation.NativeAdLayout;
import runnables.IndexedRunnable;

public final class AdManager {
    public static final Logger2 logger = Logger2.forClass(AdManager.class);

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AdManager sInstance;

    /**
     * Every event has an empty default, so an implementer overrides only the events it needs; each
     * event names the format, the scene it was shown in and an impression id.
     */
    public interface AdEventListener {
        default void onAdEvent(AdValue2 adImpressionEvent) {

        }

        default void onAdClosed(AdFormat format, @NonNull String scene, @NonNull String impressionId) {

        }

        default void onAdClicked(AdFormat format, @NonNull String scene, @NonNull String impressionId) {

        }

        default void onAdImpression(AdFormat format, @NonNull String scene, @NonNull String impressionId) {

        }
    }

    /**
     * The first null test keeps later calls free of the lock, and the second test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static AdManager getInstance() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) {
                    sInstance = new AdManager();
                }
            }
        }

        return sInstance;
    }

    public final AdEventDispatcher adEventListener = new AdEventDispatcher();
    /**
     * While false, the pause and resume paths leave the controllers alone, and the native and
     * banner factories hand out queued placeholders instead of real presenters.
     */
    public volatile boolean initialized = false;
    /**
     * initializeIfNeeded returns at once unless both of these are true, so it must be called again
     * after the later of the two is set.
     */
    public volatile boolean sdkReady = false;
    public volatile boolean loadingStarted = false;
    /** Set once initializeIfNeeded has started the set-up, which runs once. */
    public volatile boolean initializeStarted = false;

    /**
     * Holds presenters handed out before initialization: native placeholders in wrappers and
     * banner placeholders in adViews.
     */
    public final AdsViewManager pendingAdQueue = new AdsViewManager();
    /**
     * Bound to the main looper, so the network callback and the native-ad work are posted onto the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Application app;
    public AdEventMarker adConfigProvider;
    public AdsConfig adsConfig;
    public AdMediation adSdkSettings;
    /**
     * These are only read when initializeIfNeeded runs, so they must be set before set-up to reach
     * adSdkSettings.
     */
    public boolean gdprConsent = false;
    public boolean doNotSell = false;

    public AppOpenAdController appOpenAdController;
    public InterstitialAdController interstitialAdController;
    /** The sixth controller the mediation provides, its rewarded interstitials; banners come from bannerAdFactory. */
    public RewardedInterstitialAdController bannerAdController;
    public RewardedAdController rewardedAdController;
    public NativeAdController nativeAdController;
    public BannerAdFactory bannerAdFactory;

    /**
     * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
     * 30-second window measured from this stamp cannot be shifted by a clock change.
     */
    public static void recordBackgroundTime() {
        BackToFrontAppOpenAdController backToFrontAppOpenAdController = BackToFrontAppOpenAdController.getInstance();
        backToFrontAppOpenAdController.lastBackgroundTime = SystemClock.elapsedRealtime();
    }

    /**
     * Static with an explicit instance so the anonymous foreground listener can pass
     * AdManager.this; it dereferences all five controllers, so callers run it only when
     * initialized is true.
     */
    public static void resumeLoadAds(AdManager adManager) {
        logger.debug("==> resumeLoadAds");
        adManager.appOpenAdController.onResume();
        adManager.interstitialAdController.onResume();
        adManager.bannerAdController.onResume();
        adManager.rewardedAdController.onResume();
        adManager.nativeAdController.onResume();
    }

    /**
     * The user is sent to a system screen (a permission guide): ad loading pauses until
     * onResumeAd, and a return within 30 seconds shows no app-open ad.
     */
    public final void onInterruptAd() {
        // The stamp is taken even before initialization, so the back-to-front skip window still
        // applies; only the controller pauses depend on initialized.
        recordBackgroundTime();
        if (initialized) {
            appOpenAdController.onPause();
            interstitialAdController.onPause();
            bannerAdController.onPause();
            rewardedAdController.onPause();
            nativeAdController.onPause();
        }
    }

    /**
     * Ends onInterruptAd: ad loading goes on once the ads are initialized.
     */
    public final void onResumeAd() {
        if (initialized) {
            resumeLoadAds(this);
        }
    }

    public final void showInterstitialAd(@NonNull Activity activity, @NonNull String scene, @Nullable AdShowCallback adShowCallback) {
        // With no config or controller, the caller still gets a definite result, onAdFailedToShow
        // with a null error, instead of no callback at all.
        if (adsConfig == null || interstitialAdController == null) {
            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow(null);
            }
            return;
        }

        interstitialAdController.showInterstitial(activity, scene, adShowCallback);
    }

    /**
     * Interstitial Ad is ready to show
     * @return  True: Ready; False: Not ready
     */
    public final boolean isInterstitialReady() {
        // Returns false, and does not throw, before the controller is assigned.
        return interstitialAdController != null && interstitialAdController.isReady();
    }

    public final void startLoading(Activity hostActivity) {
        // hostActivity must be non-null: it is dereferenced here even on repeat calls that return
        // at the next check.
        logger.debug("==> startLoading, heldActivity: " + hostActivity.getClass().getSimpleName());

        // Only the first call gets past this point; later calls return even if they pass a
        // different activity.
        if (loadingStarted) {
            return;
        }

        // The tracker is seeded only if it holds no activity yet, so an activity it already tracks
        // is not replaced.
        if (ActivityTracker.getInstance().activity == null) {
            ActivityTracker.getInstance().activity = hostActivity;
        }
        loadingStarted = true;

        initializeIfNeeded();
    }

    /**
     * Proceeds only when both sdkReady and loadingStarted are set, and only the first time. It is
     * called from startLoading and is a no-op until the SDK side is also ready; the back-to-front
     * controller calls it again on each return to the app, which finds it done.
     */
    public final void initializeIfNeeded() {
        logger.debug("==> doInitializeIfNeeded");
        if (!sdkReady) {
            return;
        }

        if (!loadingStarted || initializeStarted) {
            return;
        }
        // Setting this before any registration makes every later call return at the check above,
        // so the listener, the network callback and SDK initialization each happen once.
        initializeStarted = true;

        // Foreground resumes every controller only once initialized, but the app-open controller
        // is resumed on foreground and paused on background in every case, so when initialized it
        // receives that call twice per transition.
        AdsAppStateController.getInstance().listeners.add(new AdsAppStateController.ForegroundListener() {
            @Override
            public void onForeground() {
                logger.debug("==> onAppGoForeground");
                if (initialized) {
                    logger.info("Resume ads loading");
                    resumeLoadAds(AdManager.this);
                }

                appOpenAdController.onResume();
            }

            @Override
            public void onBackground() {
                logger.debug("==> onAppGoBackground");
                if (initialized) {
                    logger.info("Pause ads loading");
                    logger.debug("==> pauseLoadAds");
                    appOpenAdController.onPause();
                    interstitialAdController.onPause();
                    bannerAdController.onPause();
                    rewardedAdController.onPause();
                    nativeAdController.onPause();
                }

                appOpenAdController.onPause();
            }
        });

        // The network request is built with no added criteria, and each onAvailable posts its work
        // to the main thread through mainHandler.
        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        // Registering can throw, for example a SecurityException without the network-state
        // permission; the error is only logged, so set-up goes on to SDK initialization.
        try {
            connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    logger.debug("==> onNetworkAvailable");
                    mainHandler.post(new androidx.activity.sYIOsdym(AdManager.this, 18));
                }
            });
        } catch (Exception e) {
            logger.error(null, e);
        }

        // The start time is taken before Audience Network and mediation initialization and passed,
        // with this manager, to the BackgroundTask given to initialize.
        long t = SystemClock.elapsedRealtime();

        AudienceNetworkAds.initialize(app);

        // Every setting is applied before initialize is called with the mediation app id; mute and
        // backup loading come from adsConfig.
        adSdkSettings.setGdprConsent(this.gdprConsent);
        adSdkSettings.applyDefaults();
        adSdkSettings.setDoNotSell(this.doNotSell);
        adSdkSettings.setMuted(adsConfig.mute);
        adSdkSettings.setBackupAdLoadingDisabled(adsConfig.disableBackupAdLoading);

        adSdkSettings.initialize(adsConfig.mediationAppId, new BackgroundTask(this, t, 0));
        // Only the app-open format gets an explicit load in this class; the other controllers only
        // receive onResume and onPause calls here.
        this.appOpenAdController.loadAd();
    }

    /**
     * @param nativeAdViewCallback Notified once the native ad is loaded
     * @return The presenter of the native ad, or null if native ads are not allowed
     */
    @Nullable
    public final NativeAdPresenter createNativeAdPresenter(@NonNull NativeAdViewCallback nativeAdViewCallback) {
        // Before initialization a placeholder holding the callback is queued in
        // pendingAdQueue.wrappers and returned, so the caller gets a presenter even at this stage.
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingNativeAdPresenter");

            AdsViewManager.AdViewWrapper pendingPresenter = new AdsViewManager.AdViewWrapper(pendingAdQueue, nativeAdViewCallback);
            pendingAdQueue.wrappers.add(pendingPresenter);
            return pendingPresenter;
        }

        // Returns null when the native unit id is empty or the provider disallows the native
        // format; unlike the banner path, no scene is checked.
        if (!TextUtils.isEmpty(adsConfig.nativeAdUnitId)) {
            if (adConfigProvider.isAdAllowed(AdFormat.Native)) {
                BaseNativeAdPresenter presenter = adSdkSettings.createAdWrapper();
                // The callback must be attached before the presenter can be bound, because
                // bindNativeAd calls it without a null check.
                presenter.nativeAdViewCallback = nativeAdViewCallback;
                // Posting rather than running inline lets this method return the presenter first
                // when it is called on the main thread.
                mainHandler.post(new IndexedRunnable(7, this, presenter));
                return presenter;
            }
        }

        return null;
    }

    /**
     * True only when the provider approves this format and scene and a non-empty unit id is
     * configured for the format; a null provider or null config gives false.
     */
    public final boolean shouldShowAd(@NonNull AdFormat format, @NonNull String scene) {
        AdEventMarker provider = adConfigProvider;
        if (provider != null && provider.shouldShowAd(format, scene)) {
            AdsConfig ids = adsConfig;
            if (ids != null && !TextUtils.isEmpty(ids.getAdUnitId(format))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Before initialization a placeholder holding the activity, container and scene is queued in
     * pendingAdQueue.adViews and returned, as the native path does.
     */
    public final BannerAdPresenter createBannerPresenter(Activity activity, ViewGroup bannerContainer, String adScene) {
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingBannerAdPresenter");

            AdsViewManager.LifecycleAdWrapper pendingPresenter = new AdsViewManager.LifecycleAdWrapper(pendingAdQueue, activity, bannerContainer, adScene);
            pendingAdQueue.adViews.add(pendingPresenter);
            return pendingPresenter;
        }

        if (!TextUtils.isEmpty(adsConfig.bannerAdUnitId)) {
            AdEventMarker provider = adConfigProvider;
            // A banner needs both the format-level isAdAllowed and the scene-level shouldShowAd;
            // failing either, or an empty banner unit id, returns null.
            if (provider.isAdAllowed(AdFormat.Banner) && provider.shouldShowAd(AdFormat.Banner, adScene)) {
                return bannerAdFactory.createBannerPresenter(activity, bannerContainer, adScene);
            }
        }

        return null;
    }

    public final void showAppOpenAd(@NonNull ChartHost host, @NonNull String adUnitId, @Nullable AdCallback adCallback) {
        // The failure is reported through onAdLoadFailed, since AdCallback has no separate
        // show-failure event.
        if (adsConfig == null || appOpenAdController == null) {
            if (adCallback != null) {
                adCallback.onAdLoadFailed();
            }
            return;
        }

        appOpenAdController.showAd(host, adUnitId, adCallback);
    }

    /**
     * Lifecycle contract for each format's controller: onPause and onResume follow app and
     * interruption state, loadAd requests an ad and isReady backs checks such as
     * isInterstitialReady.
     */
    public interface AdController {
        void onResume();

        void onPause();

        void loadAd();

        boolean isReady();
    }

    public interface AdCallback {
        default void onAdLoadFailed() {

        }

        default void onAdClicked() {

        }

        default void onAdClosed() {

        }

        default void onAdShowed() {

        }
    }

    public interface AdShowCallback {
        default void onAdClosed() {

        }

        default void onAdFailedToShow(@Nullable String error) {

        }

        default void onAdShowed() {

        }
    }

    public interface NativeAdShowCallback {
        default void onAdLoadFailed() {

        }

        default void onAdShowed() {

        }
    }

    public interface AppOpenAdController extends AdController {
        void showAd(@NonNull ChartHost host, @NonNull String adUnitId, @Nullable AdCallback adCallback);
    }

    public interface InterstitialAdController extends AdController {
        void showInterstitial(@NonNull Activity activity, @NonNull String adScene, @Nullable AdShowCallback adShowCallback);
    }

    public interface NativeAdController extends AdController {
        void setNativeAdPresenter(BaseNativeAdPresenter presenter);
    }

    public interface BannerAdController extends AdController {}

    public interface RewardedAdController extends AdController {}

    public interface RewardedInterstitialAdController extends AdController {}

    public interface NativeAdViewCallback {
        void onNativeAdLoaded();
    }

    public interface NativeAdPresenter {
        void destroy();

        void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout layout, @NonNull String adScene, NativeAdShowCallback callback);
    }

    /**
     * Generic over the ad SDK's native ad, loader and listener types; under erasure the casts in
     * bindNativeAd are unchecked, so a mismatched object is only detected where a subclass uses
     * the field.
     */
    public abstract static class BaseNativeAdPresenter<NativeAd, NativeAdLoader, NativeAdListener> implements NativeAdPresenter {
        public String requestId;
        public NativeAdLoader adLoader;
        public NativeAdViewCallback nativeAdViewCallback;
        public NativeAd nativeAd;
        public NativeAdListener adListener;
        /**
         * Becomes true once destroy has run and is never cleared in this class.
         */
        public boolean detached = false;

        @Override
        public final void destroy() {
            // The subclass cleanup runs before the flag is set.
            this.destroyNativeAd();
            detached = true;
        }

        @Override
        public final void showAd(@NonNull ViewGroup container, @NonNull NativeAdLayout layout, @NonNull String adScene,
                NativeAdShowCallback callback) {
            showAdInternal(container, layout, adScene, callback);
        }

        public final void bindNativeAd(@NonNull Object nativeAd, Object loader, Object listener) {
            // Each successful load gets a fresh random id, so two loads never share
            // requestId.
            requestId = UUID.randomUUID().toString();
            this.nativeAd = (NativeAd) nativeAd;
            adLoader = (NativeAdLoader) loader;
            adListener = (NativeAdListener) listener;
            // The callback fires after all fields are assigned, so a listener reacting to the load
            // sees the new ad and requestId.
            nativeAdViewCallback.onNativeAdLoaded();
        }

        public abstract void showAdInternal(@NonNull ViewGroup container, @NonNull NativeAdLayout layout,
                @NonNull String adScene, NativeAdShowCallback callback);

        public abstract void destroyNativeAd();
    }

    /**
     * Used only after initialization, by createBannerPresenter.
     */
    public interface BannerAdFactory {
        BannerAdPresenter createBannerPresenter(Activity activity, ViewGroup bannerContainer, String adScene);
    }

    public interface BannerAdPresenter {
        void destroy();

        void pause();

        void resume();
    }
}
