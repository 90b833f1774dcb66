package com.applovin.mediation.adapters;

/** Stand-in for GoogleAdManagerMediationAdapter of the AppLovin SDK (not served): only the members this app calls. */
public class GoogleAdManagerMediationAdapter {
    public static void PmWuSOdO(com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter p0, java.lang.String p1, com.google.android.gms.ads.rewarded.RewardItem p2) {
    }
    public static java.lang.Object nvJULBLc(com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter p0, java.lang.String p1, com.google.android.gms.ads.rewarded.RewardItem p2) {
        return null;
    }
}
