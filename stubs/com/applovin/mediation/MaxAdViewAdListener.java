package com.applovin.mediation;

/** Stand-in for MaxAdViewAdListener of the AppLovin SDK (not served): hears a banner's load result. */
public interface MaxAdViewAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);
}
