/*
 * Keeps at most one AdMob native ad loaded and hands it to a presenter. doLoadAd runs a chain of
 * checks and then starts an AdLoader request, using loadingStartTime as an in-flight marker that
 * expires after 60 seconds. setNativeAdPresenter gives the loaded ad away and immediately starts
 * loading the next one.
 */
package adapter.admob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.AdFormat;


import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdManager.BaseNativeAdPresenter;
import com.velvotra.core.AdManager.NativeAdController;
import com.velvotra.core.AdsAppStateController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.core.Logger2;

public final class NativeAdProvider implements NativeAdController {
    public static final Logger2 LOG = new Logger2("AdmobNativeAdProvider");

    public final AdManager adsManager;
    public final AdEventDispatcher config;
    @NonNull
    public final AdRetryHelper retryHelper;

    public LoadListener adListener;
    public NativeAd nativeAd;
    /**
     * Zero or less is treated as no load in flight; any other value is the elapsedRealtime at
     * which the current load began.
     */
    public long loadingStartTime;
    public long loadedTime;

    public NativeAdProvider(AdEventDispatcher config) {
        this.adsManager = AdManager.getInstance();
        this.config = config;
        this.retryHelper = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        LOG.debug("==> resumeLoadAd");
        // A load starts only if no ad is ready and no load began in the last 60 s. For example, a
        // load begun at 10,000 ms blocks a resume at 50,000 ms (40,000 ms elapsed) but not one at
        // 75,000 ms (65,000 ms elapsed).
        if (!isReady() && (loadingStartTime <= 0 || SystemClock.elapsedRealtime() - loadingStartTime >= 60000L)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void onPause() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry count is cleared; nothing here cancels a load already in flight.
        retryHelper.reset();
    }

    @Override
    public void setNativeAdPresenter(BaseNativeAdPresenter wrapper) {
        if (nativeAd == null) {
            return;
        }

        if (wrapper instanceof AdmobNativeAdPresenter) {
            ((AdmobNativeAdPresenter) wrapper).bindNativeAd(nativeAd, null, adListener);

            // The ad must be cleared before doLoadAd, since otherwise isReady would still be true
            // and the new load would be skipped. Clearing it also keeps one ad from going to two
            // presenters.
            nativeAd = null;
            adListener = null;

            doLoadAd();
        }
    }

    @Override
    public void loadAd() {
        // Unlike a direct doLoadAd call, an explicit load starts with a fresh retry count.
        retryHelper.reset();
        doLoadAd();
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && AdsUtils.isRecent(loadedTime);
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryHelper.retryCount);
        AdsConfig adsConfig = adsManager.adsConfig;
        // Each check returns without touching loadingStartTime, so a skipped call never blocks the
        // next one for 60 s.
        if (adsConfig == null) {
            return;
        }

        String adUnitId = adsConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("NativeAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60000L) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adsManager.adConfigProvider.isAdAllowed(AdFormat.Native)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity foregroundActivity = ActivityTracker.getInstance().activity;
        if (foregroundActivity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // The start time is stamped just before the request, so calls within the next 60 s see a
        // load in flight.
        loadingStartTime = SystemClock.elapsedRealtime();

        AdmobNativeAdListener adListener = new AdmobNativeAdListener(this);
        // The same listener is passed both for the native ad callback and for load events.
        AdLoader adLoader = new AdLoader.Builder(foregroundActivity, adUnitId)
                .forNativeAd(new LicenseServiceHost(0, this, adListener))
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adLoader.loadAd(adRequestBuilder.build());
    }

    public static class LoadListener extends AdListener {
        public String placementId = null;
        public String requestId = null;
    }
}
