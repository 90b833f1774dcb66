/*
 * Keeps one MAX banner view and decides when to request a new ad for it. Every request passes
 * through refresh, which skips in these cases: no banner ad unit id is configured, a recent banner
 * is held, a request started under 60 000 ms ago, banners are not allowed, or no activity is held.
 * loadAd and onPause reset the retry count. refresh alone keeps it, so retries add up until the
 * next reset.
 */
package valdeTix;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;

import ads.AdFormat;
import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;
import app.core.Logger2;

/**
 * Holds one MAX banner view. A load that started under 60 000 ms ago counts as in progress; a
 * failed load is retried through {@link #retryPolicy}, which calls {@link #refresh()}.
 */
public final class BannerAdProvider implements AdManager.BannerAdController {

    public static final Logger2 LOG = new Logger2("MaxBannerAdProvider");

    public final AdManager adManager;
    public final AdEventDispatcher callbackHost;
    @NonNull
    public final AdRetryHelper retryPolicy = new AdRetryHelper();
    public MaxAdView adView;
    public long loadedTimeMs;
    /**
     * Holds SystemClock.elapsedRealtime() from when the last request started, 0 before the first.
     * It stays set after the load ends, so it also keeps requests at least 60 s apart.
     */
    public long lastLoadTime;

    public BannerAdProvider(AdEventDispatcher callbackHost) {
        this.callbackHost = callbackHost;
        adManager = AdManager.getInstance();
    }

    @Override
    public void onResume() {
        // Example: lastLoadTime 10 000 and now 50 000 gives 40 000 ms, under 60 000, so no load
        // starts. At 70 000 or later one does.
        if (!isReady() && (lastLoadTime <= 0 || SystemClock.elapsedRealtime() - lastLoadTime >= 60000)) {
            loadAd();
        }
    }

    @Override
    public void onPause() {
        retryPolicy.reset();
    }

    @Override
    public void loadAd() {
        // A fresh load clears the retry count before refresh runs.
        retryPolicy.reset();
        refresh();
    }

    @Override
    public boolean isReady() {
        return loadedTimeMs > 0 && AdsUtils.isRecent(loadedTimeMs);
    }

    /** Requests a new banner for the held activity, unless one is fresh or still loading. */
    public final void refresh() {
        LOG.debug("==> refresh, retriedTimes: " + retryPolicy.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        String adUnitId = adsConfig == null ? null : adsConfig.bannerAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("BannerAdUnitId is empty, do not load");
            return;
        }
        // && binds tighter than ||, so the time check applies only after a request has been made.
        if (isReady() || lastLoadTime > 0 && SystemClock.elapsedRealtime() - lastLoadTime < 60000) {
            LOG.debug("Skip loading, already loaded or loading");
            return;
        }
        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.Banner)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        Activity heldActivity = ActivityTracker.getInstance().activity;
        if (heldActivity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        // Stamped before the request, so a second refresh within 60 s is skipped while this one is
        // pending.
        lastLoadTime = SystemClock.elapsedRealtime();
        // The view is made once, with the first ad unit id and held activity; later refreshes
        // reuse it and reload.
        if (adView == null) {
            adView = new MaxAdView(adUnitId, heldActivity);
            adView.setListener(new BannerAdLoadListener(this));
        }
        adView.loadAd();
    }

    /** The banner view's listener; the provider's own listener says what a load result does. */
    public abstract static class BaseAdListener implements MaxAdViewAdListener {
    }
}
