/*
 * Loads and tracks one AdMob rewarded interstitial for the app's AdManager. doLoadAd reads the ad
 * unit setting from AdManager's AdsConfig as a JSON array of unit ids, then runs a series of
 * guards. If they pass, it stamps lastLoadTime and starts the RewardedInterstitialLoadCallback
 * waterfall over those ids, whose final result goes to a RewardedInterstitialLoadCallback2 bound
 * to this provider. loadAd and onPause reset the retry policy. onResume loads only when no ad is
 * ready and no load started within the last 60 seconds.
 */
package valdeTix;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.Logger2;

import com.velvotra.core.AdManager;
import com.velvotra.core.AdsAppStateController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ads.mediation.AdEventMarker;
import ads.mediation.AdRetryHelper;
import ads.mediation.AdsConfig;
import ads.mediation.AdsUtils;
import ads.AdFormat;
import antivirus.report.ActivityLauncher;

public final class RewardedInterstitialProvider implements AdManager.RewardedAdController {
    public static final Logger2 LOG = new Logger2("MaxRewardedInterstitialAdProvider");
    public final Context appContext;
    public final AdManager appLovinProvider;
    /**
     * elapsedRealtime at the start of the last doLoadAd that passed every guard, with 0 meaning
     * none yet. A value less than 60000 ms old is treated as a load still in progress.
     */
    public long lastLoadTime;

    @NonNull
    public final AdRetryHelper retryPolicy;
    public RewardedInterstitialAd rewardedAd;
    public long retryDelay = 0;

    /**
     * Waterfall state shared by every RewardedInterstitialLoadCallback in one load. It holds the
     * line items, the current index into them, and the context, request and final callback reused
     * for each attempt.
     */
    public static final class LoadState {
        public Context context;
        public AdRequest request;
        public RewardedInterstitialAdLoadCallback callback;
        public int index;
        public String[] lineItems;
    }

    public RewardedInterstitialProvider(Context context) {
        this.appContext = context.getApplicationContext();
        this.appLovinProvider = AdManager.getInstance();
        this.retryPolicy = new AdRetryHelper();
    }

    @Override
    public final void onResume() {
        LOG.debug("==> resumeLoadAd");
        // For example, with lastLoadTime 100000 and now 130000, the gap is 30000 ms, which is
        // under 60000, so there is no reload. From 160000 on, it reloads.
        if (!isReady() && (this.lastLoadTime <= 0 || SystemClock.elapsedRealtime() - this.lastLoadTime >= 60000)) {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override
    public final void onPause() {
        LOG.debug("==> pauseLoadAd");
        this.retryPolicy.reset();
    }

    @Override
    public final void loadAd() {
        // Resetting before doLoadAd makes an explicit load begin with a freshly reset retry
        // policy.
        this.retryPolicy.reset();
        doLoadAd();
    }

    @Override
    public final boolean isReady() {
        return this.rewardedAd != null && AdsUtils.isRecent(this.retryDelay);
    }

    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + (long) this.retryPolicy.retryCount);
        AdManager adManager = this.appLovinProvider;
        AdsConfig adUnitIds = adManager.adsConfig;
        // Without an AdsConfig, nothing is logged or loaded.
        if (adUnitIds == null) {
            return;
        }
        String rewardedInterstitialAdUnitId = adUnitIds.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(rewardedInterstitialAdUnitId)) {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        // This is the same 60-second window used by onResume: a load started less than 60000 ms
        // ago counts as still running.
        if (this.lastLoadTime > 0 && SystemClock.elapsedRealtime() - this.lastLoadTime < 60000) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // Loading is allowed while the app is in the background only when AdsConfig enables
        // backgroundLoading. Otherwise the app must be in the foreground.
        if (!adUnitIds.backgroundLoading && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        // adConfigProvider is cast to AdEventMarker to ask whether this ad format may load now.
        if (!((AdEventMarker) adManager.adConfigProvider).isAdAllowed(AdFormat.RewardedInterstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        String[] lineItems = null;
        try {
            // The unit setting must be a JSON array of strings. For example, ["unitA","unitB"]
            // gives two line items tried in that order. A bare id or malformed JSON throws here
            // and is logged.
            JSONArray nativeAdUnitsArray = new JSONArray(rewardedInterstitialAdUnitId);
            lineItems = new String[nativeAdUnitsArray.length()];
            for (int i = 0; i < nativeAdUnitsArray.length(); i++) {
                lineItems[i] = nativeAdUnitsArray.getString(i);
            }
        } catch (JSONException e) {
            lineItems = null;
            LOG.error((String) null, e);
        }
        // An empty array also stops here, so lineItems[0] below always exists.
        if (lineItems == null || lineItems.length == 0) {
            ActivityLauncher.logWarning("Unexpected RewardedInterstitialAd format, do not load, rewardedInterstitialAdUnitId: ", rewardedInterstitialAdUnitId, LOG);
            return;
        }

        // The timestamp is set only after every guard passes, so skipped calls do not open the
        // 60-second window.
        this.lastLoadTime = SystemClock.elapsedRealtime();

        LoadState callback = new LoadState();
        callback.index = 0;

        AdRequest request = new AdRequest.Builder().build();

        RewardedInterstitialAdLoadCallback loadCallback = new RewardedInterstitialLoadCallback2(this);
        callback.context = this.appContext;
        callback.lineItems = lineItems;
        callback.request = request;
        callback.callback = loadCallback;
        callback.index = 0;

        // Only the first line item is loaded here. Later items are loaded by
        // RewardedInterstitialLoadCallback after each failure.
        RewardedInterstitialAd.load(callback.context, lineItems[0], request, new RewardedInterstitialLoadCallback(callback));
    }
}
