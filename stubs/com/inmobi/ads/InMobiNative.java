package com.inmobi.ads;

/** Stand-in for InMobiNative of the InMobi SDK (not served): only the members this app calls. */
public class InMobiNative {
    /**
     * Requests nothing in this stub, unlike InMobi's native load, which fetches an ad.
     */
    public void load() {
    }
    public void setKeywords(java.lang.String p0) {
    }
}
