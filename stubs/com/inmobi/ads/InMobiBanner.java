package com.inmobi.ads;

/** Stand-in for InMobiBanner of the InMobi SDK (not served): only the members this app calls. */
public class InMobiBanner {
    /**
     * Requests nothing in this stub, unlike InMobi's banner load, which fetches an ad.
     */
    public void load() {
    }
    public void setKeywords(java.lang.String p0) {
    }
}
