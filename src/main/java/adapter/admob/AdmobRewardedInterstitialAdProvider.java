/*
 * Keeps one AdMob rewarded interstitial ad loaded. onResume and loadAd lead into doLoadAd, which
 * sends no request unless the ads config and unit id exist, no fresh ad is held and no request
 * began in the last 60 seconds. The app must also be in the foreground or allow background
 * loading, the policy must allow the format, and ActivityTracker must hold an Activity. A
 * RewardedInterstitialLoadCallback built with this provider receives the result.
 */
package adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdsAppStateController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.AdFormat;
import app.core.Logger2;
import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;

public final class AdmobRewardedInterstitialAdProvider implements AdManager.RewardedInterstitialAdController {

    public static final Logger2 LOG = new Logger2("AdmobRewardedInterstitialAdProvider");

    public final AdEventDispatcher adListener;
    public final Context appContext;
    public final AdManager adManager;
    @NonNull
    public final AdRetryHelper retryCounter;

    public RewardedInterstitialAd rewardedInterstitialAd;
    public long loadedTime;
    /**
     * 0 until the first request; afterwards it is the elapsedRealtime of the latest request, which
     * blocks new requests for 60,000 ms whether or not a result has arrived.
     */
    public long loadStartTime;

    public AdmobRewardedInterstitialAdProvider(Context context, AdEventDispatcher adListener) {
        appContext = context.getApplicationContext();
        this.adListener = adListener;

        adManager = AdManager.getInstance();

        retryCounter = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        LOG.debug("==> resumeLoadAd");
        // A load that never reports back stops blocking after a minute: with loadStartTime 5,000
        // and now 66,000, the gap of 61,000 passes and loadAd runs.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60 * 1000)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void onPause() {
        LOG.debug("==> pauseLoadAd");
        retryCounter.reset();
    }

    @Override
    public void loadAd() {
        retryCounter.reset();
        doLoadAd();
    }

    @Override
    public boolean isReady() {
        // An ad object alone is not enough; loadedTime must also pass AdsUtils.isRecent.
        return rewardedInterstitialAd != null && AdsUtils.isRecent(loadedTime);
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        if (adsConfig == null) {
            return;
        }

        String rewardedInterstitialAdUnitId = adsConfig.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        // Checked after isReady, so a fresh ad that is already held is logged as loaded rather
        // than loading.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.RewardedInterstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityTracker.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        // The timestamp is set before the asynchronous load call, so a second doLoadAd during the
        // request is skipped.
        loadStartTime = SystemClock.elapsedRealtime();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(activity, rewardedInterstitialAdUnitId, adRequest, new RewardedInterstitialLoadCallback(this));

    }
}
