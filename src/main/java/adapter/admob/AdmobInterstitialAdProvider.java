/*
 * Keeps at most one loaded InterstitialAd, with a lifecycle like the app-open provider's: onResume
 * and loadAd start a load, doLoadAd gates it, the SDK callback stores the ad or schedules a retry,
 * and showInterstitial takes the ad out and reloads once it closes or fails. Unlike that provider,
 * it loads through the activity that ActivityTracker currently holds and reports paid events
 * through AdRevenueListener. loadStartTime marks a request in flight, and loadedTime with
 * AdsUtils.isRecent decides whether the held ad may still be shown.
 */
package adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdsAppStateController;

import java.util.UUID;

import ads.AdFormat;
import ads.mediation.ActivityTracker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;
import app.core.Logger2;

/**
 * Loads interstitials through the Google Mobile Ads SDK, with the same single held ad, 60 s
 * in-flight window and order of checks as the rewarded provider. Showing hands the held ad over
 * and starts the next load once it is closed.
 */
public final class AdmobInterstitialAdProvider implements AdManager.InterstitialAdController {
    public static final Logger2 LOG = new Logger2("AdmobInterstitialAdProvider");
    /**
     * The application context, kept for the provider's lifetime; loading uses the tracked activity
     * instead.
     */
    public final Context context;
    public final AdEventDispatcher adConfig;
    public final AdManager adManager;
    @NonNull
    public final AdRetryHelper retryCounter;
    public InterstitialAd interstitialAd;
    /**
     * The elapsedRealtime of the last successful load, which isReady checks for freshness.
     */
    public long loadedTime;
    /**
     * Zero when no request is in flight; otherwise the elapsedRealtime when it started.
     */
    public long loadStartTime;

    public AdmobInterstitialAdProvider(Context context, AdEventDispatcher adConfig) {
        this.context = context.getApplicationContext();
        this.adConfig = adConfig;
        this.adManager = AdManager.getInstance();
        this.retryCounter = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        LOG.debug("==> resumeLoadAd");
        // Loads only without a fresh ad and with no request younger than 60 s: a request started
        // 70 s ago with no answer counts as lost and is started again.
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
        // An outside call starts a fresh retry count; scheduled retries call doLoadAd directly and
        // keep their count.
        retryCounter.reset();
        doLoadAd();
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && AdsUtils.isRecent(loadedTime);
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        if (adsConfig == null) {
            // Without a config nothing is loaded and no retry is scheduled.
            return;
        }
        String adUnitId = adsConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // The same 60 s window as onResume, so overlapping calls send only one request.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // Loading in the background happens only when the config allows it.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.Interstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityTracker.getInstance().activity;
        // With no tracked activity the load is skipped without setting loadStartTime or scheduling
        // a retry, so the next onResume or loadAd tries again.
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        // Set only after every check has passed, so a skipped attempt never blocks the next one
        // for 60 s.
        loadStartTime = SystemClock.elapsedRealtime();
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                LOG.debug("==> onAdLoaded");
                interstitialAd = ad;
                retryCounter.reset();
                loadedTime = SystemClock.elapsedRealtime();
                // Clearing the start time hands the decision over to isReady.
                loadStartTime = 0;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
                interstitialAd = null;
                // Clearing the start time first matters: otherwise the retried doLoadAd would see
                // a request under 60 s old and skip itself.
                loadStartTime = 0;
                retryCounter.scheduleRetry(AdmobInterstitialAdProvider.this::doLoadAd);
            }
        });
    }

    /**
     * Without a ready ad the callback hears a failure and nothing is shown. Impression, click and
     * close are reported to the ad event listeners under the scene and a new impression id.
     */
    @Override
    public void showInterstitial(@NonNull Activity activity, @NonNull String adScene, @Nullable AdManager.AdShowCallback adShowCallback) {
        if (!isReady()) {
            LOG.debug("Interstitial ad is not ready, fail to show");
            if (adShowCallback != null) {
                adShowCallback.onAdFailedToShow("Interstitial ad is not ready");
            }
            return;
        }
        InterstitialAd ad = interstitialAd;
        // The field is cleared before showing, so the same ad is never shown twice and a new load
        // is not blocked by isReady.
        interstitialAd = null;
        // A new id per show ties this show's paid, impression, click and close events together.
        String impressionId = UUID.randomUUID().toString();
        // The revenue listener gets this provider, the ad, the scene and the id, so its report
        // matches this show.
        ad.setOnPaidEventListener(new AdRevenueListener(this, ad, adScene, impressionId));
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (adShowCallback != null) {
                    adShowCallback.onAdShowed();
                }
            }

            @Override
            public void onAdImpression() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    listener.onAdImpression(AdFormat.Interstitial, adScene, impressionId);
                }
            }

            @Override
            public void onAdClicked() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    // Clicks reach only the ad event listeners; the show callback is not told of
                    // them.
                    listener.onAdClicked(AdFormat.Interstitial, adScene, impressionId);
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    listener.onAdClosed(AdFormat.Interstitial, adScene, impressionId);
                }
                if (adShowCallback != null) {
                    adShowCallback.onAdClosed();
                }
                // The held ad was used up, so the next one is fetched as soon as this one closes.
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                LOG.error("==> onAdFailedToShowFullScreenContent, " + error.getMessage(), null);
                if (adShowCallback != null) {
                    // The SDK's message goes to the caller; the ad is already out of the field, so
                    // a new load follows.
                    adShowCallback.onAdFailedToShow(error.getMessage());
                }
                loadAd();
            }
        });
        // The ad is shown on the caller's activity, which may not be the tracked activity it was
        // loaded with.
        ad.show(activity);
    }
}
