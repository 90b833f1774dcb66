package com.unity3d.ads.core.domain;

/** Stand-in for CommonInitAwaitingGetHeaderBiddingToken of the Unity Ads SDK (not served): only the members this app calls. */
public class CommonInitAwaitingGetHeaderBiddingToken {
    public static void PmWuSOdO(com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken p0, java.lang.String p1) {
    }
    public static void nvJULBLc(com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken p0) {
    }
}
