package com.unity3d.services.ads.gmascar.managers;

/** Stand-in for BiddingBaseManager of the Unity Ads SDK (not served): only the members this app calls. */
public class BiddingBaseManager {
    public static void PmWuSOdO(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0, java.lang.String p1) {
    }
    public static void nvJULBLc(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0) {
    }
    public static java.lang.Object whhQzVhJ(com.unity3d.services.ads.gmascar.managers.BiddingBaseManager p0, com.unity3d.services.ads.gmascar.models.BiddingSignals p1) {
        return null;
    }
}
