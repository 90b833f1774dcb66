/*
 * Keeps at most one preloaded MAX native ad and hands it to a presenter on request. onResume,
 * loadAd and setNativeAdPresenter all go through doLoadAd. doLoadAd checks a series of gates and
 * then starts a MaxNativeAdLoader whose results go to NativeAdLoadListener. loadStartTime marks a
 * request as in flight for 60 seconds, which stops duplicate requests. The cached ad is dropped
 * once it is shown, and another load starts straight away.
 */
package valdeTix;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdsAppStateController;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import app.core.Logger2;
import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;
import ads.AdFormat;

public final class NativeAdProvider implements AdManager.NativeAdController {

    public static final Logger2 LOG = new Logger2("MaxNativeAdProvider");

    public final AdManager adManager;
    public final AdEventDispatcher callbackHost;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    /**
     * Time of the last successful load in elapsedRealtime, which isReady checks with
     * AdsUtils.isRecent.
     */
    public long loadedTimeMs;
    /**
     * Set by doLoadAd when it starts a request; 0, or a value 60000 ms or more in the past, means
     * no load counts as pending.
     */
    public long loadStartTime;
    @NonNull
    public final AdRetryHelper retryPolicy;

    public NativeAdProvider(AdEventDispatcher callbackHost) {
        this.callbackHost = callbackHost;
        adManager = AdManager.getInstance();
        retryPolicy = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        LOG.debug("==> resumeLoadAd");
        // Example: with loadStartTime at 100000 and now at 130000, 30000 < 60000, so no load
        // starts; at 160000 the load goes ahead.
        if (!isReady() && (loadStartTime <= 0
                || SystemClock.elapsedRealtime() - loadStartTime >= 60000)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void onPause() {
        LOG.debug("==> pauseLoadAd");
        // Pausing only resets the retry count; a loader already running is not cancelled.
        retryPolicy.reset();
    }

    @Override
    public void setNativeAdPresenter(AdManager.BaseNativeAdPresenter presenter) {
        MaxAd ad = this.nativeAd;
        if (ad != null) {
            MaxNativeAdLoader loader = this.nativeAdLoader;
            if (loader != null) {
                // A presenter of another type gets nothing, and the cached ad stays for a later
                // call.
                if (!(presenter instanceof NativeAdPresenter2)) {
                    return;
                }
                ((NativeAdPresenter2) presenter).show(ad, loader, null);
                // Both fields are cleared before reloading so that isReady returns false and
                // doLoadAd does not skip the request as already loaded.
                this.nativeAd = null;
                this.nativeAdLoader = null;
                doLoadAd();
            }
        }
    }

    @Override
    public void loadAd() {
        // An explicit load starts the retry count again, while the reload after showing keeps the
        // current count.
        retryPolicy.reset();
        doLoadAd();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && AdsUtils.isRecent(loadedTimeMs);
    }

    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryPolicy.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        // With no config yet, it returns without logging.
        if (adsConfig == null) return;
        String adUnitId = adsConfig.nativeAdUnitId;

        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        // a load started less than a minute ago still counts as in progress
        if (loadStartTime > 0
                && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        // Loads in the background only when the config allows it.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.Native)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        // MaxNativeAdLoader is built with an activity, so with none held nothing loads and no
        // timestamp is set.
        Activity heldActivity = ActivityTracker.getInstance().activity;
        if (heldActivity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // The timestamp is set before the loader starts, so calls made while the request runs hit
        // the in-flight gate.
        loadStartTime = SystemClock.elapsedRealtime();
        // Each request makes a new loader and replaces the previous reference.
        nativeAdLoader = new MaxNativeAdLoader(adUnitId, heldActivity);

        nativeAdLoader.setNativeAdListener(new NativeAdLoadListener(this));
        nativeAdLoader.loadAd();
    }
}
