package com.google.android.gms.ads;

/** Stand-in for AdRequest of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdRequest {
    public static class Builder {
        public com.google.android.gms.ads.AdRequest.Builder addNetworkExtrasBundle(java.lang.Class<com.google.ads.mediation.admob.AdMobAdapter> p0, android.os.Bundle p1) {
            return null;
        }
        public com.google.android.gms.ads.AdRequest build() {
            return null;
        }
        public java.lang.Object setAdString(java.lang.String p0) {
            return null;
        }
    }
}
