package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

/**
 * Stand-in for the AppLovin MAX native loader. No network is reachable, so every load ends with
 * no fill, reported on the main thread after loadAd has returned.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Unlike the SDK, no ad is requested: a no-fill failure is posted, or nothing happens without
     * a listener.
     */
    public void loadAd() {
        MaxNativeAdListener listener = nativeAdListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No Fill")));
        }
    }

    public void destroy() {
        nativeAdListener = null;
    }
}
