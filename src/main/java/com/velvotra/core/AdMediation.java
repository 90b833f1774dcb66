/*
 * Declares what the ad manager needs from a mediation: SDK switches, initialization with an app id
 * and a task, release, and one provider per ad format.
 */
package com.velvotra.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.mediation.BackgroundTask;
import clean.lib.ads.AdsDebugActivity;

/**
 * One ad mediation (for example AdMob): its SDK settings, its initialization and the providers it
 * has for each ad format. AdManager holds the one in use.
 */
public interface AdMediation {

    /** Told once the mediation's SDK has finished initializing. */
    interface InitCallback {
        void initMediation();
    }

    String getName();

    void setDebugMode(boolean debug);

    void setTestMode(boolean testMode);

    void setMuted(boolean muted);

    void setLogEnabled(boolean enabled);

    /**
     * The consent and privacy settings are taken by mediations whose SDK asks for them directly;
     * others leave them to the consent form, so they need not act on them.
     */
    default void setGdprConsent(boolean consent) {
    }

    default void setDoNotSell(boolean doNotSell) {
    }

    default void applyDefaults() {
    }

    /**
     * These defaults do nothing, so calling them on a mediation that does not override them has no
     * effect.
     */
    default void setBackupAdLoadingDisabled(boolean disabled) {
    }

    /**
     * appId may be null; the BackgroundTask may not, per its annotations.
     */
    void initialize(@Nullable String appId, @NonNull BackgroundTask initCallback);

    void release();

    AdManager.InterstitialAdController getInterstitialProvider();

    AdManager.RewardedAdController getRewardedProvider();

    AdManager.RewardedInterstitialAdController getRewardedInterstitialProvider();

    AdManager.NativeAdController getNativeProvider();

    AdManager.BannerAdFactory getBannerProvider();

    AdManager.AppOpenAdController getAppOpenProvider();

    /**
     * Returns a new native ad presenter for this mediation's native ads.
     */
    AdManager.BaseNativeAdPresenter<?, ?, ?> createAdWrapper();

    void openAdInspector(AdsDebugActivity activity);
}
