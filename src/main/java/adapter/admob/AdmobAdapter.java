/*
 * Plugs Google Mobile Ads into the mediation layer. The constructor creates one controller per ad
 * format, all sharing the same dispatcher, and the getters hand them out. initialize starts
 * MobileAds only while initialized is false, passing this adapter and the background task to an
 * InitializationListener. Test mode and mute go through the global MobileAds settings, and muting
 * reaches the SDK only once initialized is true.
 */
package adapter.admob;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.AdsUtils;
import ads.mediation.BackgroundTask;

import clean.lib.ads.AdsDebugActivity;

import com.velvotra.core.AdMediation;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager.AppOpenAdController;
import com.velvotra.core.AdManager.BannerAdFactory;
import com.velvotra.core.AdManager.BaseNativeAdPresenter;
import com.velvotra.core.AdManager.InterstitialAdController;
import com.velvotra.core.AdManager.NativeAdController;
import com.velvotra.core.AdManager.RewardedAdController;
import com.velvotra.core.AdManager.RewardedInterstitialAdController;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

import app.core.Logger2;

public final class AdmobAdapter implements AdMediation {
    public static final Logger2 LOG = Logger2.forClass(AdmobAdapter.class);

    public final Context appContext;
    /**
     * Every provider built in the constructor shares this dispatcher, as does each presenter made
     * by createAdWrapper.
     */
    public final AdEventDispatcher config;

    public final AdmobInterstitialAdProvider interstitialProvider;
    public final AdmobRewardedAdProvider rewardedProvider;
    public final AdmobRewardedInterstitialAdProvider rewardedInterstitialProvider;
    public final NativeAdProvider bannerProvider;
    public final DialogController nativeProvider;
    public final AdmobAppOpenAdProvider appOpenProvider;

    /**
     * initialize reads this to skip calling MobileAds.initialize again, and setMuted reads it to
     * decide whether to reach the SDK.
     */
    public boolean initialized;
    /**
     * Holds the last requested mute state even when the SDK has not yet been told.
     */
    public boolean muted;

    public AdmobAdapter(Context context, AdEventDispatcher config) {
        this.muted = false;

        // The adapter keeps the application context rather than the passed one, so it does not
        // hold an Activity alive.
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.interstitialProvider = new AdmobInterstitialAdProvider(context, config);
        this.rewardedProvider = new AdmobRewardedAdProvider(context, config);
        this.rewardedInterstitialProvider = new AdmobRewardedInterstitialAdProvider(context, config);
        this.bannerProvider = new NativeAdProvider(config);
        this.nativeProvider = new DialogController(context, config);
        this.appOpenProvider = new AdmobAppOpenAdProvider(context, config);
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setTestMode(boolean testMode) {
        if (testMode) {
            // Registers this device's hashed Android id as the only test device.
            String androidId = AdsUtils.getHashedAndroidId(appContext);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(Collections.singletonList(androidId))
                    .build());
        } else {
            // An empty configuration replaces the global one, which drops any test device ids set
            // earlier.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .build());
        }
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;

        if (initialized) {
            MobileAds.setAppMuted(muted);
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        // The flag is ignored; the method only logs a warning.
        LOG.warn("Admob does not support enable log programmatically", null);
    }

    @Override
    public void initialize(@Nullable String testDeviceHashedId, @NonNull BackgroundTask backgroundTask) {
        LOG.info("==> initialize");

        if (initialized) {
            return;
        }

        InitializationListener initializationListener = new InitializationListener(this, backgroundTask);
        // This call returns at once, and the listener receives the result when MobileAds finishes
        // initializing.
        MobileAds.initialize(appContext, initializationListener);
    }

    @Override
    public void release() {

    }

    @Override
    public InterstitialAdController getInterstitialProvider() {
        return interstitialProvider;
    }

    @Override
    public RewardedAdController getRewardedProvider() {
        return rewardedProvider;
    }

    @Override
    public RewardedInterstitialAdController getRewardedInterstitialProvider() {
        return rewardedInterstitialProvider;
    }

    @Override
    public NativeAdController getNativeProvider() {
        // Hands out the NativeAdProvider built in the constructor.
        return bannerProvider;
    }

    @Override
    public BannerAdFactory getBannerProvider() {
        // Hands out the DialogController built in the constructor.
        return nativeProvider;
    }

    @Override
    public AppOpenAdController getAppOpenProvider() {
        return appOpenProvider;
    }

    @Override
    public BaseNativeAdPresenter<?, ?, ?> createAdWrapper() {
        // Each call makes a new presenter; NativeAdProvider only binds ads to presenters of this
        // type.
        return new AdmobNativeAdPresenter(config);
    }

    @Override
    public void openAdInspector(AdsDebugActivity activity) {
        MobileAds.openAdInspector(activity, new androidx.core.content.dxCNPHof_2(3));
    }

}
