package com.applovin.mediation.adapters;

/** Stand-in for GoogleMediationAdapter of the AppLovin SDK (not served): only the members this app calls. */
public class GoogleMediationAdapter {
    public static void YmAtwtdK(com.applovin.mediation.adapters.GoogleMediationAdapter p0, java.lang.String p1, com.google.android.gms.ads.rewarded.RewardItem p2) {
    }
    public static void gngQmHsr(com.applovin.mediation.adapters.GoogleMediationAdapter p0, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters p1, java.lang.String p2, com.google.android.gms.ads.AdValue p3) {
    }
    public void log(java.lang.String p0) {
    }
    public static void whhQzVhJ(com.applovin.mediation.adapters.GoogleMediationAdapter p0, java.lang.String p1, com.google.android.gms.ads.rewarded.RewardItem p2) {
    }
}
