/*
 * Loads and tracks one AdMob rewarded ad. onResume and loadAd lead into doLoadAd, which sends a
 * request only when config, unit id, foreground state, policy and a held Activity all allow it and
 * no ad is ready or loading. A request counts as loading for 60 seconds after loadStartTime. The
 * result goes to a RewardedLoadCallback that is given this provider.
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
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.AdFormat;
import app.core.Logger2;
import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;

public final class AdmobRewardedAdProvider implements AdManager.RewardedAdController {

    public static final Logger2 LOG = new Logger2("AdmobRewardedAdProvider");

    public final AdEventDispatcher adListener;
    public final Context appContext;
    public final AdManager adManager;
    @NonNull
    public final AdRetryHelper retryCounter;

    public RewardedAd rewardedAd;
    /**
     * isReady checks this with AdsUtils.isRecent, so an ad held too long counts as not ready even
     * while rewardedAd is set.
     */
    public long loadedTime;
    /**
     * Elapsed-realtime millis when the last request started, or 0 if none has started;
     * elapsedRealtime keeps the 60-second window unaffected by wall-clock changes.
     */
    public long loadStartTime;

    public AdmobRewardedAdProvider(Context context, AdEventDispatcher adListener) {
        appContext = context.getApplicationContext();
        this.adListener = adListener;

        adManager = AdManager.getInstance();
        retryCounter = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        LOG.debug("==> resumeLoadAd");
        // Same window as doLoadAd: a load started at 10,000 ms checked at 50,000 ms gives 40,000 <
        // 60,000 and is still loading; at 75,000 ms the gap is 65,000 and a new load begins.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60 * 1000)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public void onPause() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry count is reset; a request already in flight is not cancelled.
        retryCounter.reset();
    }

    @Override
    public void loadAd() {
        // A fresh load starts its retry count at zero; doLoadAd itself leaves the count as it is.
        retryCounter.reset();
        doLoadAd();
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null && AdsUtils.isRecent(loadedTime);
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        if (adsConfig == null) {
            return;
        }

        String rewardedAdUnitId = adsConfig.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            LOG.debug("RewardedAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.Rewarded)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityTracker.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }

        loadStartTime = SystemClock.elapsedRealtime();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, rewardedAdUnitId, adRequest, new RewardedLoadCallback(this));
    }
}
