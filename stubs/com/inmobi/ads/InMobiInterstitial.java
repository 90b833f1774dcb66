package com.inmobi.ads;

/** Stand-in for InMobiInterstitial of the InMobi SDK (not served): only the members this app calls. */
public class InMobiInterstitial {
    /**
     * Loads nothing and gives null in this stub, unlike InMobi's interstitial load, which fetches
     * an ad.
     */
    public java.lang.Object load() {
        return null;
    }
    public java.lang.Object setKeywords(java.lang.String p0) {
        return null;
    }
}
