package com.google.ads.mediation.unity;

/** Stand-in for UnityMediationAdapter of the Google Mobile Ads mediation adapters (not served): only the members this app calls. */
public class UnityMediationAdapter {
    public static void nvJULBLc(com.google.android.gms.ads.mediation.rtb.SignalCallbacks p0, java.lang.String p1) {
    }
}
