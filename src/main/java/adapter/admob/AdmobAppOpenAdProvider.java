/*
 * Keeps at most one loaded AppOpenAd and drives it through AdManager's calls. onResume and loadAd
 * start a load, doLoadAd gates it, the SDK callback stores the ad or schedules a retry, and showAd
 * takes the ad out and loads the next one once it closes. loadStartTime is nonzero only while a
 * request is in flight, and loadedTime with AdsUtils.isRecent decides whether a held ad may still
 * be shown. Paid, impression, click and close events all carry the scene and one impression id
 * fixed at show time.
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
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;
import com.velvotra.core.AdsAppStateController;

import java.util.UUID;

import ads.AdFormat;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;
import mvp.ChartHost;
import app.core.Logger2;

/**
 * Loads app-open ads through the Google Mobile Ads SDK with the same held ad, in-flight window
 * and checks as the other AdMob providers, and shows the held one when the app asks for it.
 */
public final class AdmobAppOpenAdProvider implements AdManager.AppOpenAdController {
    public static final Logger2 LOG = new Logger2("AdmobAppOpenAdProvider");
    /**
     * The application context outlives any activity and is used both for loading and for
     * paid-event reports.
     */
    public final Context context;
    public final AdEventDispatcher adConfig;
    public final AdManager adManager;
    @NonNull
    public final AdRetryHelper retryCounter;
    public AppOpenAd appOpenAd;
    /**
     * The elapsedRealtime of the last successful load, which isReady checks for freshness.
     */
    public long loadedTime;
    /**
     * Zero when no request is in flight; otherwise the elapsedRealtime when it started.
     */
    public long loadStartTime;

    public AdmobAppOpenAdProvider(Context context, AdEventDispatcher adConfig) {
        this.context = context.getApplicationContext();
        this.adConfig = adConfig;
        this.adManager = AdManager.getInstance();
        this.retryCounter = new AdRetryHelper();
    }

    @Override
    public void onResume() {
        // Loads only without a fresh ad and with no request younger than 60 s: a request started
        // 70 s ago with no answer counts as lost and is started again. elapsedRealtime is not
        // affected by wall-clock changes.
        if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60 * 1000)) {
            loadAd();
        }
    }

    @Override
    public void onPause() {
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
        return appOpenAd != null && AdsUtils.isRecent(loadedTime);
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);
        AdsConfig adsConfig = adManager.adsConfig;
        // Without a config nothing is loaded and no retry is scheduled; a later onResume or loadAd
        // tries again.
        if (adsConfig == null) {
            return;
        }
        String adUnitId = adsConfig.appOpenAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // The same 60 s in-flight window as onResume, so overlapping calls send only one request.
        if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // Loading in the background happens only when the config allows it.
        if (!adsConfig.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!adManager.adConfigProvider.isAdAllowed(AdFormat.AppOpen)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        // Set only after every check has passed, so a skipped attempt never blocks the next one
        // for 60 s.
        loadStartTime = SystemClock.elapsedRealtime();
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                LOG.debug("==> onAdLoaded");
                appOpenAd = ad;
                retryCounter.reset();
                loadedTime = SystemClock.elapsedRealtime();
                // Clearing the start time hands the decision over to isReady.
                loadStartTime = 0;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
                appOpenAd = null;
                // Clearing the start time first matters: otherwise the retried doLoadAd would see
                // a request under 60 s old and skip itself.
                loadStartTime = 0;
                retryCounter.scheduleRetry(AdmobAppOpenAdProvider.this::doLoadAd);
            }
        });
    }

    /** Without a ready ad the callback hears a load failure, and the app goes on without one. */
    @Override
    public void showAd(@NonNull ChartHost host, @NonNull String scene, @Nullable AdManager.AdCallback adCallback) {
        if (!isReady()) {
            LOG.debug("App open ad is not ready, fail to show");
            if (adCallback != null) {
                adCallback.onAdLoadFailed();
            }
            return;
        }
        AppOpenAd ad = appOpenAd;
        // The field is cleared before showing, so the same ad is never shown twice and isReady
        // turns false at once.
        appOpenAd = null;
        // A new id per show ties this show's paid, impression, click and close events together.
        String impressionId = UUID.randomUUID().toString();
        // The lambda captures this ad, scene and id, so its report stays right even after later
        // ads are loaded.
        ad.setOnPaidEventListener(value -> AdmobIlrdReporter.reportPaidEvent(context, AdFormat.AppOpen, ad.getAdUnitId(),
                ad.getResponseInfo(), value, scene, impressionId, adConfig));
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (adCallback != null) {
                    adCallback.onAdShowed();
                }
            }

            @Override
            public void onAdImpression() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    listener.onAdImpression(AdFormat.AppOpen, scene, impressionId);
                }
            }

            @Override
            public void onAdClicked() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    listener.onAdClicked(AdFormat.AppOpen, scene, impressionId);
                }
                if (adCallback != null) {
                    adCallback.onAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                for (AdManager.AdEventListener listener : adConfig.eventListeners) {
                    listener.onAdClosed(AdFormat.AppOpen, scene, impressionId);
                }
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
                // The held ad was used up, so the next one is fetched as soon as this one closes.
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                LOG.error("==> onAdFailedToShowFullScreenContent, " + error.getMessage(), null);
                if (adCallback != null) {
                    // A failed show is reported the same way as a missing ad; the ad is already
                    // out of the field, so a new load follows.
                    adCallback.onAdLoadFailed();
                }
                loadAd();
            }
        });
        ad.show((Activity) host);
    }
}
