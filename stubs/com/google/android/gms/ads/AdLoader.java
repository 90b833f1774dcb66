package com.google.android.gms.ads;

/** Stand-in for AdLoader of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdLoader {
    public void loadAd(java.lang.Object p0) {
    }
    public static class Builder {
        public Builder(android.app.Activity p0, java.lang.String p1) {
        }
        public Builder() {
        }
    }
}
